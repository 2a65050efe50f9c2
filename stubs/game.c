/* Stand-in for libgame.so, the native cocos2d-x game: loaded by CelebritySpa, it holds nothing. */
