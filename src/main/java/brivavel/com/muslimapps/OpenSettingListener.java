/*
 * Click handler on MainActivity that opens SettingActivity with an explicit intent, on top of the
 * current screen.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener{
	final MainActivity activity;
	
	OpenSettingListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity, SettingActivity.class);
		activity.startActivity(i);
	}

}
