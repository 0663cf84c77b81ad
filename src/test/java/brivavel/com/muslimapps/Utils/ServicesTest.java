package brivavel.com.muslimapps.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import brivavel.com.muslimapps.Host;
import brivavel.com.muslimapps.R;
import brivavel.com.muslimapps.prayer_time;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * The zone is captured before placeAt changes it, and restoreZone puts it back after every
	 * test.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Puts the device where it is now about the given hour, in that place's time zone: at 10
	 * dzuhur and the prayers after it are still ahead today, at 2 all six. Returns { latitude, longitude }.
	 */
	private double[] placeAt(int hour) {
		// This gives hours since UTC midnight, e.g. 14:30 UTC gives 14.5.
		double utcHours = (System.currentTimeMillis() % 86400000L) / 3600000.0;
		// Example: hour 10 at 14.5 UTC gives Math.round(-4.5) = -4, so local time is 10:30.
		long zoneHours = Math.round(hour - utcHours);
		// This keeps the offset a real zone. Hour 2 at 20:00 UTC gives -18, moved to +6, which is
		// 02:00 the next day.
		if (zoneHours < -12) {
			zoneHours += 24;
		}
		TimeZone.setDefault(new SimpleTimeZone((int) (zoneHours * 3600000L), "Place"));
		// Fifteen degrees of longitude per hour of offset puts solar noon near 12:00 local, so the
		// chosen hour lines up with the prayer times.
		double[] place = { -6.2, zoneHours * 15 };
		Host.position(place);
		return place;
	}

	/** Today at the given "HH:mm", in ms. */
	private static long today(String time) {
		Calendar at = Calendar.getInstance();
		// The time must be "HH:mm"; "04:30" gives hour 4 and minute 30. Milliseconds stay as now,
		// hence the 1 s tolerance in armedCodes.
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
		at.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
		at.set(Calendar.SECOND, 0);
		return at.getTimeInMillis();
	}

	/** The armed alarms' request codes in order, each checked to start AlarmService at its stored time. */
	private List<Integer> armedCodes() {
		List<String> stored = PrayerTimeCalculator.getPrayerTimes(app);
		List<Integer> codes = new ArrayList<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			assertEquals(AlarmService.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			// The request code is the prayer's index in the stored list, so 2 is dzuhur and 3 is
			// asr.
			int code = shadowOf(alarm.operation).getRequestCode();
			codes.add(code);
			assertEquals(today(stored.get(code)), alarm.getTriggerAtMs(), 1000);
		}
		// The codes are sorted because the scheduled order need not follow them.
		Collections.sort(codes);
		return codes;
	}

	/** Job 16: today's six times are stored and each prayer still ahead gets its alarm. */
	@Test
	public void dailyServiceStoresTimesAndArmsAlarms() throws Exception {
		double[] place = placeAt(10);
		// startCommand(0, 1) means no flags and start id 1.
		Robolectric.buildService(DailyService.class).create().startCommand(0, 1);
		List<String> today = PrayerTimeCalculator.calculatePrayerTimes(place[0], place[1], new Date());
		assertEquals(today, PrayerTimeCalculator.getPrayerTimes(app));

		// At about 10:00 imsak and subuh have passed, so codes 0 and 1 must not be armed.
		assertEquals(List.of(2, 3, 4, 5), armedCodes());

		// Before imsak, as the daily run after boot: all six are armed, imsak included.
		placeAt(2);
		Robolectric.buildService(DailyService.class).create().startCommand(0, 1);
		assertEquals(List.of(0, 1, 2, 3, 4, 5), armedCodes());
	}

	/** Job 16: with the reminder off no alarm is armed. */
	@Test
	public void dailyServiceArmsNothingWithReminderOff() {
		placeAt(10);
		// The same key keeps AlarmService from posting in alarmIsSilentWithNotificationsOff.
		prefs().edit().putBoolean(app.getString(R.string.shareNotifCheck), false).commit();
		Robolectric.buildService(DailyService.class).create().startCommand(0, 1);
		// The times are still stored with the reminder off; only the alarms are skipped.
		assertEquals(6, PrayerTimeCalculator.getPrayerTimes(app).size());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	private Notification alarm(int requestCode) {
		Robolectric.buildService(AlarmService.class, new Intent().putExtra("RequestCode", requestCode))
				.create().startCommand(0, 1);
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// This is null when nothing was posted.
		return posted.isEmpty() ? null : posted.get(0);
	}

	/** Job 17: the prayer's notification in the saved language, opening the prayer times, and its sound. */
	@Test
	public void alarmNotifiesAndPlaysTheChosenSound() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every source reports 300 ms and no preparation delay, so the player can prepare and
		// start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// This collects each MediaPlayer the service creates, so its data source can be read.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Sound choice 3 must play the resource URI checked below.
		prefs().edit().putInt(app.getString(R.string.shareSoundId), 3).commit();

		Notification notification = alarm(2);
		assertEquals("Saatnya Shalat Dzuhur", shadowOf(notification).getContentText());
		assertEquals("Saatnya Shalat Dzuhur", ShadowToast.getTextOfLatestToast());
		assertEquals(prayer_time.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://brivavel.com.muslimapps/2131099651")),
				shadowOf(players.get(0)).getDataSource());
		assertTrue(players.get(0).isPlaying());

		// Without a stored language the text is Indonesian; English is picked by this exact stored
		// name.
		prefs().edit().putString(app.getString(R.string.shareLanguage), "English").commit();
		assertEquals("Time for Dhuhr Prayer", shadowOf(alarm(2)).getContentText());

		// A sound that cannot be played still leaves the notification.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("android.resource://brivavel.com.muslimapps/2131099651")),
				new IOException("unreadable"));
		assertEquals("Time for Asr Prayer", shadowOf(alarm(3)).getContentText());
	}

	/** Job 17: with notifications off the alarm posts nothing. */
	@Test
	public void alarmIsSilentWithNotificationsOff() {
		prefs().edit().putBoolean(app.getString(R.string.shareNotifCheck), false).commit();
		assertEquals(null, alarm(2));
	}

	/** Job 18: after boot the daily service starts and is set to repeat daily. */
	@Test
	public void bootStartsDailyServiceAndRepeatsIt() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the broadcast to the boot receiver.
		ShadowLooper.idleMainLooper();
		assertEquals(DailyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The repeat interval is AlarmManager.INTERVAL_DAY, which is 86,400,000 ms.
		ShadowAlarmManager.ScheduledAlarm repeat = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, repeat.getIntervalMs());
		assertEquals(DailyService.class.getName(),
				shadowOf(repeat.operation).getSavedIntent().getComponent().getClassName());
	}
}
