package brivavel.com.muslimapps;

import android.content.Intent;
import android.widget.CalendarView;

import java.util.Locale;

/**
 * Reopens the prayer-time screen on the picked day, with the extras its onResume reads.
 */
class DatePickListener implements CalendarView.OnDateChangeListener
{
    final calendar_activity activity;

    DatePickListener(calendar_activity context)
    {
        activity = context;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
    {
        Intent intent = new Intent(activity, prayer_time.class);
        intent.putExtra("Tanggal", String.format(Locale.US, "%02d", dayOfMonth));
        // CalendarView months start at 0; prayer_time reads 1 to 12.
        intent.putExtra("Bulan", String.valueOf(month + 1));
        intent.putExtra("Tahun", String.valueOf(year));
        activity.startActivity(intent);
        activity.finish();
    }
}
