/*
 * Forwards taps on the date button to the prayer-time fragment's onCalendarClick, passing the
 * tapped view along.
 */
package brivavel.com.muslimapps;

import android.view.View;

class CalendarClickListener implements View.OnClickListener
{
    final prayer_time.PlaceholderFragment fragment;

    CalendarClickListener(prayer_time.PlaceholderFragment context)
    {
        fragment = context;
    }

    @Override
    public void onClick(View view)
    {
        fragment.onCalendarClick(view);
    }
}
