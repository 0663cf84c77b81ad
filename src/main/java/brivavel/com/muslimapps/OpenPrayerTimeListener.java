/*
 * Click handler on MainActivity that opens prayer_time with an explicit intent, on top of the
 * current screen.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.view.View;

class OpenPrayerTimeListener implements View.OnClickListener{
	final MainActivity activity;
	
	OpenPrayerTimeListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, prayer_time.class);
		activity.startActivity(i);
	}

}
