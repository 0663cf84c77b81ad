/*
 * Tests the settings screen. Language rows save the choice and restart the activity, and the
 * reminder row flips a saved flag and starts DailyService. The sound spinner plays and saves a
 * newly chosen sound, and the location label names the shadowed Jakarta address. Results are read
 * back from the application's default SharedPreferences, the store the screen writes to.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import brivavel.com.muslimapps.Utils.DailyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.JakartaGeocoder.class)
public class SettingActivityTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String label(SettingActivity settings) {
		return ((TextView) settings.findViewById(R.id.country)).getText().toString();
	}

	/** Follows the restart that a language row asks for. */
	private static SettingActivity restarted(SettingActivity settings) {
		// A language row must finish the screen and start SettingActivity again. Building a new
		// activity from that intent gives the screen as it looks after the restart.
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
	}

	/** Job 12: a language row saves the language, moves the check and restarts in that language. */
	@Test
	public void languageRowsSwitchTheScreensLanguage() {
		// No provider and no fix, so the label shows the no-location text, with a prefix that
		// follows the language.
		Host.position(null);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.veng).performClick();
		assertEquals("English", prefs().getString(settings.getString(R.string.shareLanguage), null));
		assertEquals(View.VISIBLE, settings.engFlag.getVisibility());
		assertEquals(View.INVISIBLE, settings.indFlag.getVisibility());
		settings = restarted(settings);
		// After the restart the label prefix is in English, and the check is set again from the
		// saved language.
		assertEquals("Location: Can't Get Yur Location", label(settings));
		assertEquals(View.VISIBLE, settings.engFlag.getVisibility());

		settings.findViewById(R.id.vind).performClick();
		assertEquals("Indonesia", prefs().getString(settings.getString(R.string.shareLanguage), null));
		assertEquals(View.VISIBLE, settings.indFlag.getVisibility());
		settings = restarted(settings);
		assertEquals("Lokasi: Can't Get Yur Location", label(settings));
		assertEquals(View.INVISIBLE, settings.engFlag.getVisibility());
	}

	/** Job 13: the reminder row flips the saved flag and its check, and restarts the daily service. */
	@Test
	public void reminderRowTogglesReminder() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		String key = settings.getString(R.string.shareNotifCheck);
		// Each preference read uses the opposite of the expected value as its default, so a key
		// that was never written fails the check.
		settings.findViewById(R.id.v_adzanreminder).performClick();
		assertEquals(false, prefs().getBoolean(key, true));
		assertEquals(View.INVISIBLE, settings.reminderIcon.getVisibility());
		// Each toggle starts DailyService again, so the service picks up the new flag.
		assertEquals(DailyService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
		settings.findViewById(R.id.v_adzanreminder).performClick();
		assertEquals(true, prefs().getBoolean(key, false));
		assertEquals(View.VISIBLE, settings.reminderIcon.getVisibility());
	}

	/** Job 14: a newly chosen sound plays once and is saved; the saved one chosen again plays nothing. */
	@Test
	public void choosingASoundPlaysAndSavesIt() {
		// Every data source reports a 300 ms length and no preparation delay, so any sound
		// prepares and plays without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		Spinner sounds = settings.findViewById(R.id.spinnerSound);
		ShadowLooper.idleMainLooper();
		// The spinner's first selection during setup must not play anything, so no player exists
		// yet.
		assertNull(settings.player);

		// Choosing item 2 must save its resource Uri under shareSoundReminder and the index 2
		// under shareSoundId.
		sounds.setSelection(2);
		ShadowLooper.idleMainLooper();
		Uri sound = Uri.parse("android.resource://brivavel.com.muslimapps/2131099650");
		assertEquals(DataSource.toDataSource(settings, sound), shadowOf(settings.player).getDataSource());
		assertTrue(settings.player.isPlaying());
		assertEquals(sound.toString(), prefs().getString(settings.getString(R.string.shareSoundReminder), null));
		assertEquals(2, prefs().getInt(settings.getString(R.string.shareSoundId), -1));

		Object playing = settings.player;
		// The listener is called directly with the saved index 2. The player must stay the same
		// object, so choosing the saved sound again neither replays nor replaces it.
		sounds.getOnItemSelectedListener().onItemSelected(sounds, null, 2, 2);
		assertSame(playing, settings.player);

		// Left while the sound plays and opened again: the next choice still plays.
		shadowOf(settings.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Invalid-state calls now behave as on a real player. After the screen is left and opened
		// again, the next choice must still play with the player left over from before.
		controller.pause().stop().restart().start().resume();
		sounds.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertTrue(settings.player.isPlaying());

		// A sound that cannot be played is still saved.
		ShadowMediaPlayer.addException(DataSource.toDataSource(settings, Uri.parse("android.resource://brivavel.com.muslimapps/2131099648")),
				new IOException("unreadable"));
		// Item 0's source was set to throw IOException, so playing fails, yet index 0 must still
		// be saved.
		sounds.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(0, prefs().getInt(settings.getString(R.string.shareSoundId), -1));
	}

	/** Job 15: the location label names the place, or says it has none. */
	@Test
	public void locationLabelNamesThePlace() {
		// The label must end with the locality and country of the shadowed address; with no
		// provider it ends with the no-location text.
		Host.atJakarta();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(label(settings).endsWith(": Jakarta, Indonesia"));
		Host.position(null);
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(label(settings).endsWith(": Can't Get Yur Location"));
	}
}
