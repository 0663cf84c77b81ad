package brivavel.com.muslimapps;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CalendarView;

/**
 * Calendar opened on the prayer-time screen's date (extra "currentDate", epoch ms); picking a day
 * shows that day's prayer times.
 */
public class calendar_activity extends ActionBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        CalendarView calendarView = (CalendarView) findViewById(R.id.calendarView);
        // Without the extra, the calendar opens on now.
        calendarView.setDate(getIntent().getLongExtra("currentDate", System.currentTimeMillis()));
        // The listener starts from the date the calendar holds after setDate, so its report of
        // that same day is not taken as a pick.
        calendarView.setOnDateChangeListener(new DatePickListener(this, calendarView.getDate()));
    }
}
