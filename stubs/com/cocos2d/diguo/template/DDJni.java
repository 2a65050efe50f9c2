// Stand-in for the template's calls into the native game: logs them.
package com.cocos2d.diguo.template;

import android.util.Log;

public class DDJni {
	public static void removeAD() {
		Log.d("DDJni", "removeAD");
	}
}
