// Stand-in for AdMob's banner, an ad service: once loaded, a plain solid box of the ad's size.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/**
	 * Ignores the request, where AdMob's would fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.DKGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				resolveSize(toPixels(adSize.width), widthMeasureSpec),
				resolveSize(toPixels(adSize.height), heightMeasureSpec));
	}

	private int toPixels(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
