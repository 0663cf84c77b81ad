/*
 * Click handler on MainActivity that opens AboutActivity with an explicit intent, on top of the
 * current screen.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenAboutListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AboutActivity.class);
		activity.startActivity(i);
	}

}
