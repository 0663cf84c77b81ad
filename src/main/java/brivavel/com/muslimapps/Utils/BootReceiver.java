/*
 * Starts DailyService at once, then registers an inexact alarm that starts it again once a day, so
 * the prayer times and alarms are recomputed daily.
 */
package brivavel.com.muslimapps.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Only the hour is set, so the first trigger is 1 o'clock today with the current minutes
        // and seconds. If that time has already passed, the alarm fires right away.
        cal.set(Calendar.HOUR_OF_DAY, 1);

        Intent intent2 = new Intent(context, DailyService.class);
        context.startService(intent2);

        PendingIntent pendingIntent = PendingIntent.getService(context, 1010, intent2, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        alarmManager.setInexactRepeating(AlarmManager.RTC,cal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);

    }

}
