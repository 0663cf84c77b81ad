/*
 * Checks the launch path: the launcher intent resolves to SplashActivity, setting it up starts
 * DailyService, and MainActivity is started and the splash finished only once 3 s of main-looper
 * time have passed.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import brivavel.com.muslimapps.Utils.DailyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Job 1: the launcher activity opens the main menu after 3 s and starts the daily service. */
	@Test
	public void launcherShowsMainMenuAfterThreeSeconds() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("brivavel.com.muslimapps");
		// Built directly from SplashActivity with the launch intent; the next assertion confirms
		// that this class is the one the manifest names.
		Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(DailyService.class.getName(), service.getComponent().getClassName());

		// The looper is advanced in two steps around 3000 ms: at 2900 ms nothing is started yet,
		// and the next 100 ms reaches it, which pins the delay to that interval.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
