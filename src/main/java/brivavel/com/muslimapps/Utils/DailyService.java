/*
 * Computes the day's prayer times for the device position and schedules an AlarmService start for
 * each time still ahead today. onCreate builds a GPSTracker, which begins location updates.
 * onStartCommand reads the tracker's coordinates, gets six "HH:mm" times from PrayerTimeCalculator
 * and stores them. It then either sets wake-up alarms tagged RequestCode 0 to 5 or, with
 * notifications off, cancels all six. onDestroy stops the tracker's updates; BootReceiver starts
 * this service at once and daily.
 */
package brivavel.com.muslimapps.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import brivavel.com.muslimapps.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DailyService extends Service
{
    /**
     * Created in onCreate and stopped in onDestroy; its coordinates stay 0.0 until some fix
     * arrives.
     */
    GPSTracker gpsTracker;

    private static String TAG = "DailyServices";
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        gpsTracker = new GPSTracker(DailyService.this);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        gpsTracker.stopUsingGPS();
        super.onDestroy();
    }

    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d(TAG,"OnstartCommand");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean notifEnabled = preferences.getBoolean(getString(R.string.shareNotifCheck), true);
        // The list must hold at least six "HH:mm" strings. Indices 0 to 5 become the times that
        // get RequestCode 0 to 5 below.
        ArrayList<String> jadwal = PrayerTimeCalculator.getPrayerTimes(gpsTracker.getLatitude(), gpsTracker.getLongitude());
        PrayerTimeCalculator.storePrayerTimes(this, jadwal.get(0), jadwal.get(1), jadwal.get(2), jadwal.get(3), jadwal.get(4), jadwal.get(5));


        // One Intent is reused for every alarm; its RequestCode extra is overwritten before each
        // PendingIntent is made.
        Intent intent2 = new Intent(DailyService.this, AlarmService.class);
        AlarmManager alarmManager = (AlarmManager)  getSystemService(Context.ALARM_SERVICE);

        // The same calendar gives the current time and receives each alarm time,
        // so later passes of the loop start from the alarm just set.
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());

        if(notifEnabled) {
            // Each pass schedules at most one alarm, for the first time later than nowCal, and
            // nowCal then moves to that time. Example with now 10:15 and times 04:20, 04:30,
            // 11:50, 15:10, 17:55, 19:05: four passes set 11:50 (code 2), 15:10 (3), 17:55 (4) and
            // 19:05 (5). The last two passes find nothing ahead and set nothing.
            for (int i = 0; i < jadwal.size(); i++) {
                try {
                    // Now and every prayer time are parsed with the same HH:mm pattern, so all
                    // fall on the same base day. Their differences therefore compare only time of
                    // day, to the minute.
                    String now = new SimpleDateFormat("HH:mm").format(nowCal.getTime());
                    // Time Data
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date = sdf.parse(now);
                    Date imsak = sdf.parse(jadwal.get(0));
                    Date subuh = sdf.parse(jadwal.get(1));
                    Date dzuhur = sdf.parse(jadwal.get(2));
                    Date asr = sdf.parse(jadwal.get(3));
                    Date maghrib = sdf.parse(jadwal.get(4));
                    Date isa = sdf.parse(jadwal.get(5));

                    long currentTime = date.getTime();
                    // A difference of zero or less means that time is not ahead, so a prayer at
                    // the current minute is skipped.
                    long imsakTime = imsak.getTime() - currentTime;
                    long subuhTime = subuh.getTime() - currentTime;
                    long dzuhurTime = dzuhur.getTime() - currentTime;
                    long asrTime = asr.getTime() - currentTime;
                    long maghribTime = maghrib.getTime() - currentTime;
                    long isaTime = isa.getTime() - currentTime;


                        // The else-if order picks the lowest index with a positive difference.
                        // That is the next prayer only if the list is in ascending time order.
                        if (imsakTime > 0) {
                            intent2.putExtra("RequestCode", 0);
                            // Request codes 0 to 5 keep the six PendingIntents distinct, so
                            // setting one alarm never replaces another. The cancel below drops any
                            // earlier alarm for the same prayer.
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 0, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            // Only hour and minute come from the parsed time, so today's date from
                            // nowCal is kept. Seconds are zeroed, but milliseconds stay from the
                            // current time.
                            nowCal.set(Calendar.HOUR_OF_DAY, imsak.getHours());
                            nowCal.set(Calendar.MINUTE, imsak.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm0", nowCal.getTime().toString());
                            // RTC_WAKEUP wakes the device at that wall-clock time to start
                            // AlarmService.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        } else if (subuhTime > 0) {
                            intent2.putExtra("RequestCode", 1);
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 1, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            nowCal.set(Calendar.HOUR_OF_DAY, subuh.getHours());
                            nowCal.set(Calendar.MINUTE, subuh.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm1", nowCal.getTime().toString());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        } else if (dzuhurTime > 0) {
                            intent2.putExtra("RequestCode", 2);
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 2, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            nowCal.set(Calendar.HOUR_OF_DAY, dzuhur.getHours());
                            nowCal.set(Calendar.MINUTE, dzuhur.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm2", nowCal.getTime().toString());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        } else if (asrTime > 0) {
                            intent2.putExtra("RequestCode", 3);
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 3, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            nowCal.set(Calendar.HOUR_OF_DAY, asr.getHours());
                            nowCal.set(Calendar.MINUTE, asr.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm3", nowCal.getTime().toString());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        } else if (maghribTime > 0) {

                            intent2.putExtra("RequestCode", 4);
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 4, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            nowCal.set(Calendar.HOUR_OF_DAY, maghrib.getHours());
                            nowCal.set(Calendar.MINUTE, maghrib.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm4", nowCal.getTime().toString());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        } else if (isaTime > 0) {
                            intent2.putExtra("RequestCode", 5);
                            PendingIntent pendingIntent = PendingIntent.getService(DailyService.this, 5, intent2, 0);
                            // Set the alarm here.
                            alarmManager.cancel(pendingIntent);
                            nowCal.set(Calendar.HOUR_OF_DAY, isa.getHours());
                            nowCal.set(Calendar.MINUTE, isa.getMinutes());
                            nowCal.set(Calendar.SECOND, 0);
                            Log.e("alarm5", nowCal.getTime().toString());
                            alarmManager.set(AlarmManager.RTC_WAKEUP, nowCal.getTimeInMillis(), pendingIntent);
                        }

                } catch (ParseException e) {
                    // A time that fails to parse skips only this pass; the later passes still run.
                    e.printStackTrace();
                }
            }
        }else{
            // These rebuild the PendingIntents with the same target and codes 0 to 5. Extras do
            // not count when PendingIntents are matched, so cancel finds the alarms set earlier.
            PendingIntent intent0 = PendingIntent.getService(DailyService.this, 0, intent2, 0);
            PendingIntent intent1 = PendingIntent.getService(DailyService.this, 1, intent2, 0);
            PendingIntent intent2a = PendingIntent.getService(DailyService.this, 2, intent2, 0);
            PendingIntent intent3 = PendingIntent.getService(DailyService.this, 3, intent2, 0);
            PendingIntent intent4 = PendingIntent.getService(DailyService.this, 4, intent2, 0);
            PendingIntent intent5 = PendingIntent.getService(DailyService.this, 5, intent2, 0);
            try
            {
                // If the alarm has been set, cancel it.
                alarmManager.cancel(intent0);
                alarmManager.cancel(intent1);
                alarmManager.cancel(intent2a);
                alarmManager.cancel(intent3);
                alarmManager.cancel(intent4);
                alarmManager.cancel(intent5);
            }
            catch (Exception e)
            {
                Log.e("DailyServices", "AlarmManager update was not canceled. " + e.toString());
            }
        }

        // START_STICKY lets the system restart the service after it is killed, passing a null
        // intent, which this method never reads.
        return START_STICKY;
    }
}
