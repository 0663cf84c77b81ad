/*
 * Click handler on the settings screen that flips the daily reminder setting. The reminder icon's
 * visibility serves as the current state: a visible icon is hidden and false is stored, a hidden
 * icon is shown and true is stored. DailyService is started afterwards whichever value was
 * written.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import brivavel.com.muslimapps.Utils.DailyService;

class NotifToggleListener implements View.OnClickListener {
	final SettingActivity settings;
	
	NotifToggleListener(SettingActivity activity){
		this.settings=activity;
	}

	@Override
	public void onClick(View v) {
		if (settings.reminderIcon.getVisibility() == View.VISIBLE) {
			settings.reminderIcon.setVisibility(View.INVISIBLE);

			SharedPreferences.Editor editor = settings.prefs.edit();
			editor.putBoolean(settings.getString(R.string.shareNotifCheck), false);

			editor.commit();

		} else {
			settings.reminderIcon.setVisibility(View.VISIBLE);

			SharedPreferences.Editor editor = settings.prefs.edit();
			editor.putBoolean(settings.getString(R.string.shareNotifCheck), true);

			editor.commit();
		}

		Intent intent = new Intent(settings, DailyService.class);
		settings.startService(intent);
	}

}
