/*
 * Click handler for the about screen that shares a short promotional text through any app that
 * accepts a plain-text ACTION_SEND intent. The share-language preference decides whether the
 * Indonesian or the English message is sent.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class AboutShareListener implements View.OnClickListener{
	final AboutActivity activity;
	
	AboutShareListener(AboutActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		String shareBodyId = "Saya menggunakan aplikasi muslim ini pada ponsel android saya, silahkan dapatkan 'Muslim App' di "+" http://link.example/app";
		
		String shareBodyEn = "I am use this muslim app on my android phone get this app at "+"'Muslim App'"+" http://link.example/app";
			
		// An unset preference falls back to "Indonesia", so the Indonesian text is sent unless
		// some other value has been stored under that key.
		if(prefs.getString(
				activity.getString(R.string.shareLanguage), 
				"Indonesia"
		)
		.equals(
				"Indonesia"
		)){
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyId);
			sharingIntent.setType("text/plain");

			activity.startActivity(sharingIntent);
		} else{
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyEn);
			sharingIntent.setType("text/plain");

			activity.startActivity(sharingIntent);
		}
	}

}
