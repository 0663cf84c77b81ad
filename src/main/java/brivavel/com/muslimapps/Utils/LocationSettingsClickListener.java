/*
 * Positive-button handler for GPSTracker's settings dialog: it opens the system location-source
 * settings screen.
 */
package brivavel.com.muslimapps.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final GPSTracker tracker;

    LocationSettingsClickListener(GPSTracker pTracker) {
        this.tracker = pTracker;
    }

    public void onClick(DialogInterface dialog,int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started through the tracker's context, which must be able to start an activity without a
        // new-task flag, as an Activity can.
        tracker.context.startActivity(intent);
    }
}
