/*
 * Plays the adzan and posts a notification whenever an alarm starts this service. On each start
 * command it re-reads the settings for notifications, Ramadhan mode, sound and language. It then
 * picks one of four raw adzan sounds and builds a message from the "RequestCode" extra that
 * DailyService puts on every alarm. With notifications on, it posts a notification that opens
 * prayer_time, shows the same text as a toast and starts the sound. PlayerReleaseListener frees
 * the player once playback ends.
 */
package brivavel.com.muslimapps.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import brivavel.com.muslimapps.R;
import brivavel.com.muslimapps.prayer_time;

public class AlarmService extends Service {
    /**
     * Reloaded from the default shared preferences on every start command, so a changed setting
     * applies to the next alarm.
     */
    SharedPreferences preferences;

    /**
     * Set on each start command from the saved sound choice; it always points at one of the app's
     * raw adzan resources.
     */
    private Uri soundUri;

    public IBinder onBind(Intent intent)
    {
        Toast.makeText(this, "MyAlarmService.onBind()", Toast.LENGTH_LONG).show();
        return null;
    }

    public void onStart(Intent intent, int startid)
    {
    }

    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean notifEnabled = preferences.getBoolean(getString(R.string.shareNotifCheck), true);
        Boolean ramadhanMode = preferences.getBoolean(getString(R.string.shareRamadhanMode), false);
        // Sound choice: 0 to 3 select adzan_1 to adzan_4. Any other stored value falls back to
        // adzan_1, and so does the default 0 when nothing is saved. For example, id 2 gives the
        // URI of the adzan_3 resource.
        int id = preferences.getInt(getString(R.string.shareSoundId), 0);
        if (id == 0){
            soundUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.adzan_1);
        }else if (id == 1){
            soundUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.adzan_2);
        }else if (id == 2){
            soundUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.adzan_3);
        }else if (id == 3){
            soundUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.adzan_4);
        }else{
            soundUri = Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.adzan_1);
        }
        // A sticky restart can deliver a null intent; in that case nothing is shown or played.
        if (intent != null) {
            if (notifEnabled) {
                // RequestCode is the prayer index that DailyService puts on each alarm: 0 Imsyak,
                // 1 Fajr, 2 Dhuhr, 3 Asr, 4 Maghrib, 5 Isha.
                int requestCode = (Integer) intent.getExtras().get("RequestCode");
                // Only the exact value "Indonesia" gives Indonesian text; any other language
                // setting gets the English line.
                String lang = preferences.getString(getString(R.string.shareLanguage),"Indonesia");
                String message="";
                // With Ramadhan mode on, the notification and toast carry an empty message for
                // every request code.
                if(ramadhanMode)
                {
                    message = "";
                }else {
                    // In the unbraced chain, each inner language if takes its own else, so every
                    // code pairs with its own two texts. Codes outside 0 to 5 end with an empty
                    // message.
                    if (requestCode == 0) {
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Imsyak";
                        else
                            message = "Time to Imsyak";
                    } else if (requestCode == 1)
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Shalat Shubuh";
                        else
                            message = "Time for Fajr Prayer";
                    else if (requestCode == 2)
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Shalat Dzuhur";
                        else
                            message = "Time for Dhuhr Prayer";
                    else if (requestCode == 3)
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Shalat Ashar";
                        else
                            message = "Time for Asr Prayer";
                    else if (requestCode == 4)
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Shalat Maghrib";
                        else
                            message = "Time for Maghrib Prayer";
                    else if (requestCode == 5)
                        if (lang.equals("Indonesia"))
                            message = "Saatnya Shalat Isya";
                        else
                            message = "Time for Isha Prayer";
                    else
                        message = "";
                }
                NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent2 = new Intent(getApplicationContext(), prayer_time.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Tapping the notification opens prayer_time. CLEAR_TOP with SINGLE_TOP reuses an
                // open instance rather than stacking a new one, and FLAG_UPDATE_CURRENT refreshes
                // the one PendingIntent shared under request code 0.
                PendingIntent resultIntent = PendingIntent.getActivity(this, 0,
                        intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notif = new Notification.Builder(this).setContentText(message).setContentTitle("Muslim App")
                        .setSmallIcon(R.drawable.ic_launcher).setContentIntent(resultIntent).getNotification();
                // Fixed id 0: each alarm's notification replaces the previous one instead of
                // adding another.
                nm.notify(0, notif);

                Toast.makeText(this,message,Toast.LENGTH_LONG).show();

                // play adzan
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), soundUri);
                // create gives null for a sound it cannot play; the notification stays without it.
                if (mediaPlayer != null) {
                    // Played on the music stream, so the media volume sets how loud the adzan is.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(false);

                    mediaPlayer.start();
                    // The listener resets and releases the player when playback ends; no other
                    // code here keeps a reference to it.
                    mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(this, mediaPlayer));
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
