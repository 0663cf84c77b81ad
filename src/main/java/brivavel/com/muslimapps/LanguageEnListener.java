/*
 * Switches the app language to English from the settings screen: it swaps the visible flag, stores
 * "English" under the shared language key and then calls restartActivity.
 */
package brivavel.com.muslimapps;

import android.content.SharedPreferences;
import android.view.View;

class LanguageEnListener implements View.OnClickListener
{
    final SettingActivity settingActivity;

    LanguageEnListener(SettingActivity context)
    {
        settingActivity = context;
    }

    @Override
    public void onClick(View view)
    {
        settingActivity.indFlag.setVisibility(View.INVISIBLE);
        settingActivity.engFlag.setVisibility(View.VISIBLE);

        SharedPreferences.Editor editor = settingActivity.prefs.edit();
        editor.putString(settingActivity.getString(R.string.shareLanguage), "English");
        // commit writes synchronously, so the value is stored before restartActivity runs.
        editor.commit();

        settingActivity.restartActivity();
    }
}
