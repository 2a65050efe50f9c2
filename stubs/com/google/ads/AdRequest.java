// Stand-in for AdMob, an ad service: a request for an ad.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
