package brivavel.com.muslimapps;

import android.content.Intent;
import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reopens the prayer-time screen on the picked day, with the extras its onResume reads. The
 * calendar reports its selected day again whenever the shown month changes; that is no pick.
 */
class DatePickListener implements CalendarView.OnDateChangeListener
{
    final calendar_activity activity;
    final Calendar selectedDay = Calendar.getInstance();

    /**
     * The starting day is the one the calendar shows, so its first report of that same day counts
     * as no pick.
     */
    DatePickListener(calendar_activity context, long selectedDate)
    {
        activity = context;
        selectedDay.setTimeInMillis(selectedDate);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
    {
        // Same day as last seen: a month scroll, not a touch.
        if (year == selectedDay.get(Calendar.YEAR) && month == selectedDay.get(Calendar.MONTH)
                && dayOfMonth == selectedDay.get(Calendar.DAY_OF_MONTH))
        {
            return;
        }
        selectedDay.set(year, month, dayOfMonth);
        Intent intent = new Intent(activity, prayer_time.class);
        // Two digits: day 5 gives "05".
        intent.putExtra("Tanggal", String.format(Locale.US, "%02d", dayOfMonth));
        // CalendarView months start at 0; prayer_time reads 1 to 12.
        intent.putExtra("Bulan", String.valueOf(month + 1));
        intent.putExtra("Tahun", String.valueOf(year));
        activity.startActivity(intent);
        activity.finish();
    }
}
