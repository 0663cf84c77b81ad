/*
 * Click handler on MainActivity that opens DaftarSuratActivity with an explicit intent, on top of
 * the current screen.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.view.View;

class OpenSuratListListener implements View.OnClickListener {
	final MainActivity activity;
	
	OpenSuratListListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DaftarSuratActivity.class);
		activity.startActivity(intent);
	}

}
