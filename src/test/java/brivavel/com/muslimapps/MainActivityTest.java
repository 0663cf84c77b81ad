/*
 * Tests the home screen. Its labels must follow the saved language rather than the device locale,
 * and each menu button must start its own screen. A counter in shared preferences decides when an
 * interstitial ad is loaded and shown. Back brings up a dialog to rate the app or exit. Ad display
 * is seen only through log lines under the "InterstitialAd" tag. The main looper is idled so that
 * posted work runs before the asserts.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * True once any entry logged under "InterstitialAd" starts with "shown"; that log is the only
	 * sign of a displayed ad that the test reads.
	 */
	private static boolean interstitialShown() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			if (item.msg.startsWith("shown")) {
				return true;
			}
		}
		return false;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Job 2: the first screen shows the saved language, not the device's; each menu button opens its screen. */
	@Test
	public void menuButtonsOpenTheirScreens() {
		// The device locale is English, yet with no saved language the button is expected in
		// Indonesian.
		RuntimeEnvironment.setQualifiers("en");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Jadwal Shalat", ((Button) main.findViewById(R.id.btn_jadwal)).getText().toString());
		prefs().edit().putString(main.getString(R.string.shareLanguage), "English").commit();
		// Now the locale is Indonesian and the saved language English, so English labels show that
		// the saved value wins over the locale.
		RuntimeEnvironment.setQualifiers("in");
		MainActivity english = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Prayer Times", ((Button) english.findViewById(R.id.btn_jadwal)).getText().toString());
		int[] buttons = { R.id.btn_setting, R.id.btn_jadwal, R.id.btn_kiblat, R.id.btn_about, R.id.btn_surat };
		Class<?>[] screens = { SettingActivity.class, prayer_time.class, ArahKiblatActivity.class,
				AboutActivity.class, DaftarSuratActivity.class };
		// Buttons and screens are paired by index; each click must start the class at the same
		// position, read from the next started intent.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Job 2: the shared check-in counter loads and shows an interstitial on the 7th start only. */
	@Test
	public void seventhCheckInShowsInterstitial() {
		String key = RuntimeEnvironment.getApplication().getString(R.string.checkInAds);
		// Starting from 5, each launch adds one. This launch makes it 6 with no ad object, and the
		// next makes it 7, shows the ad and sets the counter back to 0.
		prefs().edit().putInt(key, 5).commit();
		MainActivity sixth = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs any work the launch posted, so a late ad would still be caught by the checks
		// below.
		ShadowLooper.idleMainLooper();
		assertNull(sixth.interstitialAd);
		assertFalse(interstitialShown());
		assertEquals(6, prefs().getInt(key, -1));

		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertTrue(interstitialShown());
		assertEquals(0, prefs().getInt(key, -1));
	}

	/** Job 3: back asks to rate; rating opens the store page and leaves, exit just leaves. */
	@Test
	public void backOffersRatingOrExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(main.getString(R.string.message_out), shadowOf(dialog).getMessage().toString());
		// Positive means rate: the started intent views the market scheme with the package id, and
		// the screen finishes as well.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=brivavel.com.muslimapps"), store.getData());
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After the negative button no activity is started, but the screen still finishes.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(main.isFinishing());
	}

	/** Without a store app the rating falls back to the store's web page. */
	@Test
	public void ratingFallsBackToWebPageWithoutStore() {
		// With checkActivities on, starting an intent that no activity handles fails, so the
		// market link has no target. The browser registered below takes only https views, which
		// leaves the web page as the one intent that can be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
		https.addCategory(Intent.CATEGORY_DEFAULT);
		https.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, https);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.rateApp();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=brivavel.com.muslimapps"),
				shadowOf(main).getNextStartedActivity().getData());
		assertTrue(main.isFinishing());
	}
}
