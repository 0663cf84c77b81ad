/*
 * Completion callback that AlarmService attaches to its adzan MediaPlayer. When playback ends, it
 * resets and releases that player, which must not be used afterward.
 */
package brivavel.com.muslimapps.Utils;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayer player;
    final AlarmService service;

    PlayerReleaseListener(AlarmService pService, MediaPlayer pPlayer) {
        this.service = pService;
        this.player = pPlayer;
    }

    public void onCompletion(MediaPlayer mp) {
        player.reset();
        player.release();
    }
}
