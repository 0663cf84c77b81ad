/*
 * Forwards taps on the location button to the prayer-time fragment's onLocationClick, which
 * refreshes the position and its address label.
 */
package brivavel.com.muslimapps;

import android.view.View;

class LocationClickListener implements View.OnClickListener
{
    final prayer_time.PlaceholderFragment fragment;

    LocationClickListener(prayer_time.PlaceholderFragment context)
    {
        fragment = context;
    }

    @Override
    public void onClick(View view)
    {
        fragment.onLocationClick(view);
    }
}
