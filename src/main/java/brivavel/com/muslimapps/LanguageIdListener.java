/*
 * Click handler on the settings screen that picks Indonesian. It swaps the flag marks and commits
 * "Indonesia" as the share language synchronously, so restartActivity reads the new value when it
 * rebuilds the screen.
 */
package brivavel.com.muslimapps;

import android.content.SharedPreferences;
import android.view.View;

class LanguageIdListener implements View.OnClickListener {
	final SettingActivity settings;
	
	LanguageIdListener(SettingActivity activity){
		this.settings=activity;
	}

	@Override
	public void onClick(View v) {
		settings.indFlag.setVisibility(View.VISIBLE);
		settings.engFlag.setVisibility(View.INVISIBLE);
		SharedPreferences.Editor editor = settings.prefs.edit();
		editor.putString(
				settings.getString(R.string.shareLanguage), 
				"Indonesia"
		);
		editor.commit();
		settings.restartActivity();
	}

}
