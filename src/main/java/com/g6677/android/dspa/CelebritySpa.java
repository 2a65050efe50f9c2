/*
 * Hosts a cocos2d-x OpenGL ES 2.0 game and connects it to ad, reward and analytics services. In
 * onCreate it registers itself with PubShareService, sets up Tapjoy and Chartboost and starts
 * loading an AdMob interstitial, then overlays an AdMob banner if the device supports GLES 2.0.
 * Fields shared across callbacks carry state between steps: adView is built by loadAd and then
 * moved or hidden by the game, interstitialLoading guards AdMob loads, addPoint carries a Tapjoy
 * balance from getUpdatePoints to getSpendPointsResponse, and prevTime carries the pause time to
 * onResume. Interstitial requests alternate at random between Chartboost and AdMob, each falling
 * back to the other.
 */
package com.g6677.android.dspa;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.SpreadRewardUnlockInterface;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.g6677.spread.util.LanguageUtil;
import com.g6677.spread.util.SpreadUtil;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Its GameHandlerInterface methods are what PubShareService calls into once onCreate registers
 * this activity, and the other interfaces receive Tapjoy, spread-service and Chartboost callbacks.
 */
public class CelebritySpa extends Cocos2dxActivity implements
		GameHandlerInterface, TapjoyNotifier, TapjoySpendPointsNotifier,
		SpreadRewardUnlockInterface, ChartboostDelegate {
	/**
	 * Banner created only by loadAd; setADLayoutUp and showAD dereference it, so they rely on
	 * loadAd having run.
	 */
	AdView adView;
	private InterstitialAd interstitial;
	/**
	 * True from the start of an AdMob load until onReceiveAd or onFailedToReceiveAd fires, so
	 * showAdmobInterstritial never starts a second load over a pending one.
	 */
	private boolean interstitialLoading;
	/**
	 * Created while the activity is constructed on the main thread, so every runnable posted here
	 * runs on the UI thread.
	 */
	public Handler mHandler = new Handler();
	public static final int REQUEST_SELECT_PHOTO = 1;
	/**
	 * Set to the last onPause time (or construction time), then compared in onResume to measure
	 * how long the app was away.
	 */
	long prevTime = System.currentTimeMillis();

	private native void nativePhotoIsPickedWithPath(String photoPath);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PubShareService.getInstance().setGameHandler(this);

		TapjoyConnect.requestTapjoyConnect(this,
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");

		// getTapjoyConnectInstance relies on the requestTapjoyConnect call just above, so these
		// two steps must stay in this order.
		TapjoyConnect.getTapjoyConnectInstance().setUserID(
				SpreadUtil.getDeviceID(this));

		initChartBoost();

        // Loading starts here so that an ad may already be ready by the first loadADInterstritial
        // call.
        cacheADInterstritial();
        
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and a 1.1
		// device (0x10001) fails the test.
		if (detectOpenGLES20()) {
			loadAD();
			DDJni.removeAD();
		} else {
			Log.d("activity", "don't support gles2.0");
			finish();
		}

	}

	/**
	 * Overlays a full-size RelativeLayout on the given FrameLayout so that layout rules can place
	 * the banner, starting at the top-right corner.
	 */
	@Override
	public void loadAd(FrameLayout layout) {
		// Create an ad.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		RelativeLayout adParentLayout = new RelativeLayout(this);
		adParentLayout.setLayoutParams(frameParam);
		layout.addView(adParentLayout);

		RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		adView.setLayoutParams(parentParam);
		adParentLayout.addView(adView);

		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config chooser arguments are red, green, blue, alpha, depth and stencil bits: RGB565
		// colour, no alpha, 16-bit depth and an 8-bit stencil.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// CelebritySpa should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		return info.reqGlEsVersion >= 0x20000;
	}

	private void loadAD() {
		loadAd((FrameLayout) findViewById(android.R.id.content));
	}

	@Override
	public void setADLayoutUp(final boolean isUp) {
		// Converts the 320x50 dp banner size to pixels; at density 2.0 that is 640x100.
		final int width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 320, getResources()
						.getDisplayMetrics());
		final int height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		// Posted to mHandler so the view change happens on the UI thread, whatever thread the
		// caller is on.
		Runnable r = new Runnable() {

			@Override
			public void run() {
				// These params replace the ones from loadAd, so ALIGN_PARENT_RIGHT is lost and the
				// banner sits at the left edge, top or bottom.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
						height);
				if (isUp) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				adView.setLayoutParams(params);
			}
		};

		mHandler.post(r);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stored so onResume can tell how long the activity was in the background.
		prevTime = System.currentTimeMillis();
	}

	private boolean launched = false;

	@Override
	protected void onResume() {
		super.onResume();
		long currentTime = System.currentTimeMillis();
		// Only the first onResume starts the spread service and its alerts.
		if (!launched) {
			launched = true;
			// The spread startup and first alerts are posted to the handler instead of running
			// inline in onResume.
			Runnable r = new Runnable() {

				@Override
				public void run() {
					SpreadApi.startSpread(CelebritySpa.this);
					SpreadApi.showUpdateAlert();
					SpreadApi.showNormalAlert();
					SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
				}
			};
			mHandler.post(r);
		} else {
			// On later resumes, the normal alert is shown again only after at least 30 s away: a
			// pause at 10,000 ms and a resume at 45,000 ms gives 35,000 and shows it; a resume at
			// 35,000 ms gives 25,000 and does not.
			SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
			// 30 seconds
			if ((currentTime - prevTime) >= 30 * 1000) {
				SpreadApi.showNormalAlertAgain(this);
			}
		}
		
		// Asks Tapjoy for the balance on every resume; the answer comes back through
		// getUpdatePoints or getUpdatePointsFailed.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		System.out.println("error");
	}

	private int addPoint = 0;

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		// addPoint is set by getUpdatePoints just before the spend, so only a spend started there
		// credits coins.
		if (addPoint > 0) {
			PubShareService.getInstance().changeTotalMoney(addPoint);

			// alert
			Runnable r = new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(CelebritySpa.this);
					builder.setTitle("Free Coins!")
							.setMessage(
									"Congratulations! You have earned "
											+ addPoint + " coins!")
							.setCancelable(true)
							.setNegativeButton(LanguageUtil.getStringByKey("ok"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();

					// Cleared only after the dialog is shown, since the message reads addPoint
					// when this runnable runs.
					addPoint = 0;
				}
			};

			loadHandlerPostMethod(r);
		}

	}

	@Override
	public void getSpendPointsResponseFailed(String error) {

	}

	// Reward
	@Override
	public void getUpdatePoints(String currencyName, final int pointTotal) {
		// A positive balance is spent in full, and the same amount is credited as coins once the
		// spend is confirmed: a balance of 25 sets addPoint to 25, calls spendTapPoints(25), and
		// getSpendPointsResponse then adds 25 coins and resets addPoint.
		if (pointTotal > 0) {
			Runnable r = new Runnable() {
				public void run() {
					addPoint = pointTotal;
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(
							pointTotal, CelebritySpa.this);
				}
			};

			loadHandlerPostMethod(r);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.setCatalogIntentName("com.g6677.android.handdoctor.Flurry");
		FlurryAgent.enableAppCircle();
		// Each session opened here is closed by onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		Chartboost cb = Chartboost.sharedChartboost();
		cb.onStart(this); // Should be placed within onStart(), unless that
		// overriden method calls super.onStart() first, which it
		// usually won't.
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

		Chartboost cb = Chartboost.sharedChartboost();
		cb.onStop(this); // Should be placed within onStop(), unless that
		// overriden method calls super.onStop() first, which it
		// usually won't.
	}

	@Override
	public void onBackPressed() {
		Chartboost cb = Chartboost.sharedChartboost();
		// If a Chartboost view exists, it handles the back press instead
		if (!cb.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void purchaseItemWithPuchaseID(String purchaseID) {
	}


	@Override
	public void showAD(boolean isShow) {
		// INVISIBLE hides the banner but keeps its space in the layout.
		if (isShow) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void loadHandlerPostMethod(Runnable r) {
		mHandler.post(r);

	}

	@Override
	public void loadADInterstritial() {
		// Picks each network about half the time; either path falls back to the other network when
		// it has nothing ready.
		if (Math.random() < 0.5) {
			showChartboost();
		} else {
			showAdmobInterstritial();
		}
	}
	
	private void initChartBoost() {
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(this, appId, appSignature, null);

		// With this delegate, Chartboost asks the should* methods below before it requests or
		// shows an ad and reports events through the did* methods.
		cb.setDelegate(this);
		cb.startSession();
		cb.cacheInterstitial();
	}

	@Override
	public void rewardUnlockSuccess(String key, String pathURL) {
	}

	@Override
	public void didReceiveRewardResponse(GSpreadRewardDownloadDO rewardDO) {
		// A null result is reported to PubShareService as a failed reward response.
		if (rewardDO != null) {
			PubShareService.getInstance().didReceiveRewardResponse(true,
					rewardDO.getSmallIconUrl(), rewardDO.getNormalDO().getAppName(),
					rewardDO.getNormalDO().getAppAddress(), rewardDO.getNormalDO().getAppID(),
					rewardDO.getNormalDO().getAppLocalUrl());
		} else {
			PubShareService.getInstance().didFailToReceiveRewardResponse();
		}
	}

	static {
		// Loads the native game library when the class is initialised, before
		// nativePhotoIsPickedWithPath or any other native code can run.
		System.loadLibrary("game");
	}

	/**
	 * With these answers the More Apps page is never requested or shown, while interstitials are
	 * requested and shown at every location, including the first session.
	 */
	@Override
	public boolean shouldRequestMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

	@Override
	public void didShowInterstitial(String location) {
	}

	@Override
	public void didShowMoreApps() {
	}

	@Override
	public void didCacheInterstitial(String location) {
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
	}

	@Override
	public void didCacheMoreApps() {
	}

	@Override
	public void didFailToLoadMoreApps() {
	}

	@Override
	public void didClickInterstitial(String location) {
	}

	@Override
	public void didCloseInterstitial(String location) {
	}

	@Override
	public void didClickMoreApps() {
	}

	@Override
	public void didCloseMoreApps() {
	}

	@Override
	public void didDismissInterstitial(String location) {
		// Caches a new Chartboost interstitial after each dismissal so a later show has one.
		cacheChartboost();
	}

	@Override
	public void didDismissMoreApps() {
	}


	public void cacheChartboost() {
		// At some point prior to wanting to show the interstitial
		Chartboost cb = Chartboost.sharedChartboost();
		cb.cacheInterstitial();
	}
	
	public void cacheAdmobInterstritial() {
		// Each call creates a new InterstitialAd, because an AdMob interstitial is shown only
		// once.
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				interstitialLoading = false;
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				interstitialLoading = false;
			}

			@Override
			public void onDismissScreen(Ad ad) {
				// Starts the next AdMob load after a shown ad is closed.
				cacheAdmobInterstritial();
			}
		});
		AdRequest adRequest = new AdRequest();
		interstitialLoading = true;
		interstitial.loadAd(adRequest);
	}
	
	public void showAdmobInterstritial() {
		// If AdMob has nothing ready, a cached Chartboost interstitial is shown instead, if there
		// is one.
		if (interstitial.isReady()) {
			interstitial.show();
		} else {
			Chartboost cb = Chartboost.sharedChartboost();
			// Show an interstitial at a `canonical` location
			if (cb.hasCachedInterstitial()) {
				cb.showInterstitial();
			}
		
			// Loading a new AdMob ad here, unless one is still loading, lets the next call find
			// one ready; a shown ad is replaced from onDismissScreen instead.
			if (!interstitialLoading) {
				cacheADInterstritial();
			}
		}
	}
	
	public void showChartboost() {
		Chartboost cb = Chartboost.sharedChartboost();
		// Show an interstitial at a `canonical` location
		if (cb.hasCachedInterstitial()) {
			cb.showInterstitial();
		} else {
			showAdmobInterstritial();
		}
		
		// Runs whether or not an ad was shown, so Chartboost stays stocked for the next call.
		cb.cacheInterstitial();
	}
	
	/**
	 * Used by onCreate and showAdmobInterstritial; it only forwards to cacheAdmobInterstritial.
	 */
	public void cacheADInterstritial() {
		cacheAdmobInterstritial();
	}
}
