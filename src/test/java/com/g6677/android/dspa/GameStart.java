/*
 * Launches CelebritySpa the way the launcher would, on a device reporting GLES 2.0, with ShadowLog
 * echoed to System.out so that every logged call can be read. It asserts nothing, so it fails only
 * if startup throws.
 */
package com.g6677.android.dspa;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the launcher would, on a device with GLES 2.0, printing the stand-ins' log. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<CelebritySpa> controller = Robolectric.buildActivity(CelebritySpa.class);
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gles2);
		// setup() runs create, start, postCreate, resume and visible in turn.
		controller.setup();
	}
}
