/*
 * Drives CelebritySpa through its lifecycle under Robolectric and checks its behaviour by counting
 * the messages that the ad, reward, analytics and game-bridge classes write to the log. create
 * sets the device's GL ES version before onCreate runs, because the activity decides during
 * creation whether it can run at all. start takes a GLES 2.0 device all the way to a visible
 * activity. Work posted to the main looper runs only when idle() drains it, so several assertions
 * wait for idle() first. The Chartboost and bridge objects are shared singletons, so what one
 * start caches is still there after a second start in the same test.
 */
package com.g6677.android.dspa;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.g6677.spread.data.GSpreadNormalDO;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.google.ads.AdView;
import com.tapjoy.TapjoyConnect;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CelebritySpaTest {
	/**
	 * The GL version has to be set on the ActivityManager shadow before create() is called.
	 * reqGlEsVersion carries the major version in its upper 16 bits, so 0x20000 means 2.0 and
	 * 0x10001 means 1.1.
	 */
	private static ActivityController<CelebritySpa> create(int glEsVersion) {
		ActivityController<CelebritySpa> controller = Robolectric.buildActivity(CelebritySpa.class);
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = glEsVersion;
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(info);
		return controller.create();
	}

	private static CelebritySpa start() {
		// postCreate(null) passes no saved state, as a fresh launch would.
		return create(0x20000).start().postCreate(null).resume().visible().get();
	}

	/**
	 * Counts only exact message matches under the given tag, and returns 0 when that tag has
	 * logged nothing.
	 */
	private static int count(String tag, String message) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Runs everything queued on the main looper, such as the interstitial's load answer and any
	 * runnables the activity has posted.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startWithGles2ShowsTheGameAndConnectsTheServices() {
		// Gives ANDROID_ID a known value so the Tapjoy user id can be checked. It is read back
		// through Settings.Secure.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-1");
		CelebritySpa spa = start();
		ViewGroup content = (ViewGroup) spa.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(1, count("TapjoyConnect", "setUserID device-1"));
		assertEquals(1, count("Chartboost", "startSession"));
		assertEquals(1, count("Chartboost", "cacheInterstitial"));
		// removeAD is logged only once the GL check has passed; compare the zero count in the GLES
		// 1.1 test.
		assertEquals(1, count("DDJni", "removeAD"));
		assertFalse(spa.isFinishing());
	}

	@Test
	public void startWithoutGles2Finishes() {
		// A 1.1 device is below 0x20000, so the activity finishes during create and logs its
		// reason under the tag "activity".
		assertTrue(create(0x10001).get().isFinishing());
		assertEquals(0, count("DDJni", "removeAD"));
		assertEquals(1, count("activity", "don't support gles2.0"));
	}

	@Test
	public void theGameMovesAndHidesTheBanner() {
		CelebritySpa spa = start();
		AdView banner = spa.adView;
		assertTrue(banner.getParent() instanceof RelativeLayout);
		// The banner sits in a RelativeLayout, and that RelativeLayout is a direct child of the
		// content frame.
		assertSame(spa.findViewById(android.R.id.content), banner.getParent().getParent());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

		spa.showAD(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		spa.showAD(true);
		assertEquals(View.VISIBLE, banner.getVisibility());

		float density = spa.getResources().getDisplayMetrics().density;
		spa.setADLayoutUp(false);
		// The rules are read only after idle(), so any work that setADLayoutUp posted has already
		// run.
		idle();
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		spa.setADLayoutUp(true);
		idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		// The size comes from AdSize.BANNER in dp, truncated to whole pixels. At density 1.5 that
		// is 480 by 75.
		assertEquals((int) (320 * density), params.width);
		assertEquals((int) (50 * density), params.height);
	}

	@Test
	public void interstitialsFallBackToEachOther() {
		CelebritySpa spa = start();
		spa.loadADInterstritial();
		// Either network may serve this call; the test only requires that exactly one of them
		// shows.
		assertEquals(1, count("Chartboost", "showInterstitial") + count("InterstitialAd", "show"));

		spa = start();
		ShadowLog.reset();
		spa.cacheAdmobInterstritial();
		// This runs before idle(), so the AdMob load answer is still queued and that ad is not
		// ready. The activity therefore falls back to Chartboost, which still has the interstitial
		// cached from this start.
		spa.showAdmobInterstritial();
		assertEquals(1, count("Chartboost", "showInterstitial"));
		assertEquals(0, count("InterstitialAd", "show"));
		// The ad that is still loading is kept, and is the one shown next.
		assertEquals(1, count("InterstitialAd", "loadAd"));

		ShadowLog.reset();
		idle();
		// Chartboost's cached ad was used up at the earlier show, and idle() has made the AdMob ad
		// ready. So AdMob shows, and then both networks load again.
		spa.showChartboost();
		assertEquals(0, count("Chartboost", "showInterstitial"));
		assertEquals(1, count("InterstitialAd", "show"));
		assertEquals(1, count("Chartboost", "cacheInterstitial"));
		assertEquals(1, count("InterstitialAd", "loadAd"));
		spa.showChartboost();
		// The re-cache above gives Chartboost an ad again, so this time Chartboost serves the
		// call.
		assertEquals(1, count("Chartboost", "showInterstitial"));
	}

	@Test
	public void backClosesAShowingInterstitialElseFinishes() {
		CelebritySpa spa = start();
		spa.showChartboost();
		ShadowLog.reset();
		// The first back press closes the showing interstitial instead of finishing, and the
		// dismissal triggers one re-cache.
		spa.onBackPressed();
		assertFalse(spa.isFinishing());
		assertEquals(1, count("Chartboost", "cacheInterstitial"));
		spa.onBackPressed();
		assertTrue(spa.isFinishing());
	}

	@Test
	public void tapjoyPointsBecomeCoins() {
		ActivityController<CelebritySpa> controller = create(0x20000);
		// Points are awarded after create but before resume, so the balance check that runs on
		// resume finds 25.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(25);
		controller.start().resume();
		idle();
		assertEquals(1, count("PubShareService", "changeTotalMoney 25"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Free Coins!", shadowOf(dialog).getTitle());
		assertEquals("Congratulations! You have earned 25 coins!", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		ShadowAlertDialog.reset();
		ShadowLog.reset();
		// The 25 points have already become coins, so this second resume shows no dialog.
		controller.pause().resume();
		idle();
		// Only the cross-promotion's answer reaches the game.
		assertEquals(1, ShadowLog.getLogsForTag("PubShareService").size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void crossPromotionAlertsAgainAfterThirtySecondsAway() {
		ActivityController<CelebritySpa> controller = create(0x20000).start().resume();
		idle();
		assertEquals(1, count("SpreadApi", "showUpdateAlert"));
		assertEquals(1, count("SpreadApi", "showNormalAlert"));
		controller.pause().resume();
		assertEquals(0, count("SpreadApi", "showNormalAlertAgain"));
		controller.pause();
		// Moving prevTime back by 30000 ms makes the time away count as at least thirty seconds.
		controller.get().prevTime -= 30 * 1000;
		controller.resume();
		assertEquals(1, count("SpreadApi", "showNormalAlertAgain"));
		// There are three resumes in this test, and each reward request gets a failure answer.
		assertEquals(3, count("PubShareService", "didFailToReceiveRewardResponse"));
	}

	@Test
	public void rewardAnswersReachTheGame() {
		CelebritySpa spa = start();
		// The reward reaches the game as one call with success true, followed by the icon and the
		// app's name, address, id and local URL, in that order.
		spa.didReceiveRewardResponse(new GSpreadRewardDownloadDO("icon.png",
				new GSpreadNormalDO("Spa", "market://spa", "42", "file://spa")));
		assertEquals(1, count("PubShareService",
				"didReceiveRewardResponse true icon.png Spa market://spa 42 file://spa"));
		ShadowLog.reset();
		spa.didReceiveRewardResponse(null);
		assertEquals(1, count("PubShareService", "didFailToReceiveRewardResponse"));
	}

	@Test
	public void sessionsFollowStartAndStop() {
		// start() without resume is enough to open both sessions.
		ActivityController<CelebritySpa> controller = create(0x20000).start();
		assertEquals(1, count("FlurryAgent", "onStartSession"));
		assertEquals(1, count("Chartboost", "onStart"));
		controller.stop();
		assertEquals(1, count("FlurryAgent", "onEndSession"));
		assertEquals(1, count("Chartboost", "onStop"));
	}

	@Test
	public void postedWorkRunsOnTheUiThread() {
		final List<Looper> ran = new ArrayList<Looper>();
		start().loadHandlerPostMethod(new Runnable() {
			public void run() {
				ran.add(Looper.myLooper());
			}
		});
		idle();
		// The runnable runs only when idle() drains the queue, and it records the looper it ran
		// on.
		assertEquals(Looper.getMainLooper(), ran.get(0));
	}
}
