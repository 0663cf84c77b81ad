/*
 * Click handler on MainActivity that opens ArahKiblatActivity with an explicit intent, on top of
 * the current screen.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.view.View;

class OpenQiblaListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenQiblaListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ArahKiblatActivity.class);
		activity.startActivity(i);
	}

}
