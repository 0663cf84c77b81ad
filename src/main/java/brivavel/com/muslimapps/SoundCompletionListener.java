/*
 * Frees the settings screen's preview player once a sound finishes, reaching it through the select
 * listener that started it, so the next selection starts from a null player.
 */
package brivavel.com.muslimapps;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SoundSelectListener selectListener;

    SoundCompletionListener(SoundSelectListener listener)
    {
        selectListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        selectListener.settingActivity.player.reset();
        selectListener.settingActivity.player.release();
        // A released player must not be queried again
        selectListener.settingActivity.player = null;
    }
}
