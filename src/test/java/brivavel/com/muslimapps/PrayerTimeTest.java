package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import brivavel.com.muslimapps.Utils.PrayerTimeCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.JakartaGeocoder.class)
public class PrayerTimeTest {

	private static List<String> rows(prayer_time screen) {
		ListView list = screen.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.suratTextView)).getText() + " "
					+ ((TextView) row.findViewById(R.id.waktuTextView)).getText());
		}
		return rows;
	}

	private static List<String> expected(String[] names, Date day) {
		List<String> times = PrayerTimeCalculator.calculatePrayerTimes(Host.JAKARTA_LAT, Host.JAKARTA_LNG, day);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			rows.add(names[i] + " " + times.get(i + 1));
		}
		return rows;
	}

	private static String text(prayer_time screen, int id) {
		return ((Button) screen.findViewById(id)).getText().toString();
	}

	/** Job 4: place, today's date and the five prayers of today, named in the chosen language. */
	@Test
	public void showsTodaysTimesForThePosition() {
		Host.atJakarta();
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals("Gambir, Jakarta", text(screen, R.id.locationButton));
		assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()), text(screen, R.id.prayerTime));
		assertEquals(expected(new String[] { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib",
				"Shalat Isya" }, new Date()), rows(screen));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(screen.getString(R.string.shareLanguage), "English").commit();
		screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals(expected(new String[] { "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha" }, new Date()), rows(screen));
	}

	/** Job 4 with only GPS on: its last fix gives the place and the times. */
	@Test
	public void gpsAloneUsesItsLastFix() {
		Host.position(LocationManager.GPS_PROVIDER, new double[] { Host.JAKARTA_LAT, Host.JAKARTA_LNG });
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals("Gambir, Jakarta", text(screen, R.id.locationButton));
		assertEquals(expected(new String[] { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib",
				"Shalat Isya" }, new Date()), rows(screen));
	}

	/** Job 5: without a location provider the button says so and the settings alert leads there. */
	@Test
	public void noProviderAsksForLocationSettings() {
		Host.position(null);
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals("Lokasi tidak ditemukan.", text(screen, R.id.locationButton));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	/** Job 6: the date button opens the calendar on the shown day; a picked day shows its times. */
	@Test
	public void pickedDayShowsThatDaysTimes() throws Exception {
		Host.atJakarta();
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		screen.findViewById(R.id.prayerTime).performClick();
		Intent calendarIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(calendar_activity.class.getName(), calendarIntent.getComponent().getClassName());
		assertEquals(screen.prayerDate.getTime(), calendarIntent.getLongExtra("currentDate", 0));

		calendar_activity calendar = Robolectric.buildActivity(calendar_activity.class, calendarIntent).setup().get();
		CalendarView calendarView = calendar.findViewById(R.id.calendarView);
		assertEquals(screen.prayerDate.getTime(), calendarView.getDate());
		// A day at least 13 days from today, reported by the calendar to the listener the screen gave it.
		Calendar picked = Calendar.getInstance();
		picked.set(Calendar.DAY_OF_MONTH, picked.get(Calendar.DAY_OF_MONTH) <= 14 ? 28 : 1);
		Field delegate = CalendarView.class.getDeclaredField("mDelegate");
		delegate.setAccessible(true);
		Object calendarDelegate = delegate.get(calendarView);
		Field listener = calendarDelegate.getClass().getDeclaredField("mOnDateChangeListener");
		listener.setAccessible(true);
		((CalendarView.OnDateChangeListener) listener.get(calendarDelegate)).onSelectedDayChange(calendarView,
				picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));

		Intent chosen = shadowOf(calendar).getNextStartedActivity();
		assertEquals(prayer_time.class.getName(), chosen.getComponent().getClassName());
		assertEquals(new SimpleDateFormat("dd").format(picked.getTime()), chosen.getStringExtra("Tanggal"));
		assertEquals(String.valueOf(picked.get(Calendar.MONTH) + 1), chosen.getStringExtra("Bulan"));
		assertEquals(String.valueOf(picked.get(Calendar.YEAR)), chosen.getStringExtra("Tahun"));

		prayer_time dayScreen = Robolectric.buildActivity(prayer_time.class, chosen).setup().get();
		assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(picked.getTime()), text(dayScreen, R.id.prayerTime));
		String[] names = { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib", "Shalat Isya" };
		assertEquals(expected(names, picked.getTime()), rows(dayScreen));
		assertNotEquals(expected(names, new Date()), rows(dayScreen));
	}
}
