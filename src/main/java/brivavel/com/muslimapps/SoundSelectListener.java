/*
 * Plays and saves the adzan sound chosen in the settings spinner. A selection equal to the stored
 * soundId is ignored, so repeating the stored position neither replays nor rewrites anything.
 * Otherwise a still-playing preview is freed, the new sound plays once, and its URI and position
 * are committed to preferences.
 */
package brivavel.com.muslimapps;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class SoundSelectListener implements AdapterView.OnItemSelectedListener
{
    final SettingActivity settingActivity;

    SoundSelectListener(SettingActivity activity)
    {
        settingActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        Uri uri = Uri.parse("");
        if (settingActivity.soundId != position)
        {
            if (position == 0)
            {
                uri = Uri.parse("android.resource://" + settingActivity.getPackageName() + "/" + R.raw.adzan_1);
            }
            else if (position == 1)
            {
                uri = Uri.parse("android.resource://" + settingActivity.getPackageName() + "/" + R.raw.adzan_2);
            }
            else if (position == 2)
            {
                uri = Uri.parse("android.resource://" + settingActivity.getPackageName() + "/" + R.raw.adzan_3);
            }
            else if (position == 3)
            {
                uri = Uri.parse("android.resource://" + settingActivity.getPackageName() + "/" + R.raw.adzan_4);
            }

            // Only a player that is still playing is freed here; one that finished was already
            // released and nulled by SoundCompletionListener.
            if (settingActivity.player != null && settingActivity.player.isPlaying())
            {
                settingActivity.player.stop();
                settingActivity.player.reset();
                settingActivity.player.release();
            }

            settingActivity.player = MediaPlayer.create(settingActivity.getApplicationContext(), uri);
            // create gives null for a sound it cannot play; the choice is still saved below.
            if (settingActivity.player != null)
            {
                settingActivity.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                settingActivity.player.setLooping(false);
                settingActivity.player.start();

                // Set after start; the completion listener frees this player and clears the field.
                settingActivity.player.setOnCompletionListener(new SoundCompletionListener(this));
            }

            String soundUri = uri.toString();

            SharedPreferences.Editor editor = settingActivity.prefs.edit();
            editor.putString(settingActivity.getString(R.string.shareSoundReminder), soundUri);
            // The URI string and the position go under separate keys, and commit writes them
            // before returning.
            editor.putInt(settingActivity.getString(R.string.shareSoundId), position);
            editor.commit();

            // Updated last, so the next callback for this same position is skipped.
            settingActivity.soundId = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {

    }
}
