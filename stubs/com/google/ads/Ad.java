// Stand-in for AdMob, an ad service: an ad.
package com.google.ads;

public interface Ad {
}
