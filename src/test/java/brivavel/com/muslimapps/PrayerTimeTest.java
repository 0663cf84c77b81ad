/*
 * Tests the prayer-time screen against PrayerTimeCalculator at the Jakarta position. The Geocoder
 * is shadowed with a fixed Jakarta address, so the location button text is known in advance. rows
 * reads each list row's name and time views, and expected builds the same strings from the
 * calculator, so the screen and the calculator must agree for the given day. The tests cover
 * network and GPS fixes, the alert shown with no provider, the language switch and recreate, and
 * the date path: through calendar_activity and DatePickListener back into a new prayer_time.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.JakartaGeocoder.class)
public class PrayerTimeTest {

	/**
	 * Each row view is built straight from the adapter without a layout pass, then its name and
	 * time are joined with one space.
	 */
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

	/**
	 * Index i + 1 skips imsak, the first of the calculator's six times, so the five names line up
	 * with subuh through isya.
	 */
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
		// The expected "Gambir, Jakarta" differs from the "Jakarta, Indonesia" form that
		// LocationUtils builds from the same shadowed address, so the screen does not name the
		// place that way.
		assertEquals("Gambir, Jakarta", text(screen, R.id.locationButton));
		// The date button shows the day as "dd MMMM yyyy" in the default locale, here today.
		assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()), text(screen, R.id.prayerTime));
		assertEquals(expected(new String[] { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib",
				"Shalat Isya" }, new Date()), rows(screen));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(screen.getString(R.string.shareLanguage), "English").commit();
		ActivityController<prayer_time> english = Robolectric.buildActivity(prayer_time.class).setup();
		String[] names = { "Fajr", "Dhuhr", "Asr", "Maghrib", "Isha" };
		assertEquals(expected(names, new Date()), rows(english.get()));

		// Rotated: made again from its saved state, with the same rows and no more position listeners.
		LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		// The count is taken before recreate. The recreated screen must show the same rows without
		// adding location listeners.
		int listeners = shadowOf(manager).getLocationUpdateListeners().size();
		assertEquals(expected(names, new Date()), rows(english.recreate().get()));
		assertEquals(listeners, shadowOf(manager).getLocationUpdateListeners().size());
	}

	/** Job 4 with only GPS on: its last fix gives the place and the times. */
	@Test
	public void gpsAloneUsesItsLastFix() {
		// Only GPS is enabled, with its last known fix at Jakarta, so the place and times can come
		// only from that provider.
		Host.position(LocationManager.GPS_PROVIDER, new double[] { Host.JAKARTA_LAT, Host.JAKARTA_LNG });
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals("Gambir, Jakarta", text(screen, R.id.locationButton));
		assertEquals(expected(new String[] { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib",
				"Shalat Isya" }, new Date()), rows(screen));
	}

	/** Job 5: without a location provider the button says so and the settings alert leads there. */
	@Test
	public void noProviderAsksForLocationSettings() {
		// Both providers are off and no fix is stored.
		Host.position(null);
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		assertEquals("Lokasi tidak ditemukan.", text(screen, R.id.locationButton));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The alert's positive button is expected to open the system location settings.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	/** One touch event at (x, y) of the view, then a tenth of a second passes. */
	private static void touch(View view, long downTime, int action, float x, float y) {
		// The event time is now, while downTime stays fixed for the whole gesture, so successive
		// calls form one drag. The 100 ms idle after each call lets the calendar scroll and run
		// its posted work.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Where the calendar shows the day whole, or null while it does not. */
	private static Rect shownCell(CalendarView calendarView, Calendar day) {
		Rect cell = new Rect();
		try {
			// A day counts as shown only when its bounds lie wholly inside the view's height, so a
			// tap at the cell's centre lands on that day.
			return calendarView.getBoundsForDate(day.getTimeInMillis(), cell) && cell.top >= 0
					&& cell.bottom <= calendarView.getHeight() ? cell : null;
		} catch (NullPointerException notShown) {
			// The Holo calendar throws for a day outside the weeks it shows.
			return null;
		}
	}

	/** Job 6: the date button opens the calendar on the shown day; scrolling to the next month picks nothing; a touched day shows its times. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedDayShowsThatDaysTimes() {
		Host.atJakarta();
		prayer_time screen = Robolectric.buildActivity(prayer_time.class).setup().get();
		// The date button passes the screen's prayerDate, in epoch ms, under "currentDate".
		screen.findViewById(R.id.prayerTime).performClick();
		Intent calendarIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(calendar_activity.class.getName(), calendarIntent.getComponent().getClassName());
		assertEquals(screen.prayerDate.getTime(), calendarIntent.getLongExtra("currentDate", 0));

		calendar_activity calendar = Robolectric.buildActivity(calendar_activity.class, calendarIntent).setup().get();
		CalendarView calendarView = calendar.findViewById(R.id.calendarView);
		assertEquals(screen.prayerDate.getTime(), calendarView.getDate());
		// About four weeks up, slowly and held at the end, so that the list does not fling on.
		float x = calendarView.getWidth() / 2f, y = calendarView.getHeight() - 10;
		long down = SystemClock.uptimeMillis();
		touch(calendarView, down, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 4; step++) {
			touch(calendarView, down, MotionEvent.ACTION_MOVE, x, y - step * calendarView.getHeight() / 7);
		}
		touch(calendarView, down, MotionEvent.ACTION_MOVE, x, y - 4 * calendarView.getHeight() / 7);
		touch(calendarView, down, MotionEvent.ACTION_UP, x, y - 4 * calendarView.getHeight() / 7);
		assertNull(shadowOf(calendar).getNextStartedActivity());
		assertFalse(calendar.isFinishing());

		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.MONTH, 1);
		int month = picked.get(Calendar.MONTH);
		Rect cell = null;
		// The walk goes from the first of next month until a day with a fully shown cell turns up.
		// If no day of that month is shown, cell stays null and the touches below throw.
		for (picked.set(Calendar.DAY_OF_MONTH, 1); cell == null && picked.get(Calendar.MONTH) == month;) {
			cell = shownCell(calendarView, picked);
			if (cell == null) {
				picked.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		down = SystemClock.uptimeMillis();
		// A down and an up at the cell's centre make a tap, which selects that day.
		touch(calendarView, down, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY());
		touch(calendarView, down, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY());

		Intent chosen = shadowOf(calendar).getNextStartedActivity();
		assertEquals(prayer_time.class.getName(), chosen.getComponent().getClassName());
		// Tanggal is the zero-padded day, Bulan the month counted from 1 and Tahun the year, all
		// strings; 5 March gives "05" and "3".
		assertEquals(new SimpleDateFormat("dd").format(picked.getTime()), chosen.getStringExtra("Tanggal"));
		assertEquals(String.valueOf(picked.get(Calendar.MONTH) + 1), chosen.getStringExtra("Bulan"));
		assertEquals(String.valueOf(picked.get(Calendar.YEAR)), chosen.getStringExtra("Tahun"));

		// The picked intent is fed back to prayer_time. The last check, that its rows differ from
		// today's, fails if the screen ignores the date extras.
		prayer_time dayScreen = Robolectric.buildActivity(prayer_time.class, chosen).setup().get();
		assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(picked.getTime()), text(dayScreen, R.id.prayerTime));
		String[] names = { "Shalat Shubuh", "Shalat Dzuhur", "Shalat Ashar", "Shalat Maghrib", "Shalat Isya" };
		assertEquals(expected(names, picked.getTime()), rows(dayScreen));
		assertNotEquals(expected(names, new Date()), rows(dayScreen));
	}
}
