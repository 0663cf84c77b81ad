/*
 * Negative-button handler for GPSTracker's location-settings dialog: a click just cancels the
 * dialog.
 */
package brivavel.com.muslimapps.Utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

    final GPSTracker tracker;

    CancelClickListener(GPSTracker pTracker){
        this.tracker = pTracker;
    }

    public void onClick(DialogInterface dialog,int which){
        dialog.cancel();
    }
}
