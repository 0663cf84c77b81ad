package brivavel.com.muslimapps.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Works out the day's prayer times from the sun's position (declination and equation of time from
 * the Julian date), in the order imsak, subuh, dzuhur, asr, maghrib, isya, as "HH:mm" in the
 * device's time zone.
 */
public class PrayerTimeCalculator
{
    // Degrees of the sun below the horizon: subuh and isya by the Indonesian convention, maghrib
    // at sunset with refraction and the sun's radius.
    private static final double SUBUH_ANGLE = 20;
    private static final double ISYA_ANGLE = 18;
    private static final double SUNSET_ANGLE = 0.833;
    private static final int IMSAK_MINUTES_BEFORE_SUBUH = 10;

    private static final String[] KEYS = { "imsak", "subuh", "dzuhur", "asr", "maghrib", "isya" };

    public static ArrayList<String> getPrayerTimes(double latitude, double longitude)
    {
        return calculatePrayerTimes(latitude, longitude, new Date());
    }

    public static ArrayList<String> calculatePrayerTimes(double latitude, double longitude, Date day)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        // Offset in hours for this day, daylight saving included: 25200000 ms gives 7.0.
        double timeZone = TimeZone.getDefault().getOffset(day.getTime()) / 3600000.0;
        // Julian date of the day's local midnight at this longitude
        double jd = julianDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
                - longitude / 360.0;

        // Each time in hours of local solar time, with the sun's position taken near that hour
        double subuh = sunAngleTime(jd, latitude, SUBUH_ANGLE, 5, true);
        // The hour arguments (5, 12, 13, 18) only choose when the sun's position is sampled, each
        // near the time it serves.
        double dzuhur = midDay(jd, 12);
        double asr = asrTime(jd, latitude, 13);
        double maghrib = sunAngleTime(jd, latitude, SUNSET_ANGLE, 18, false);
        double isya = sunAngleTime(jd, latitude, ISYA_ANGLE, 18, false);
        // 10 minutes is 10 / 60 = 0.1667 hours before subuh.
        double imsak = subuh - IMSAK_MINUTES_BEFORE_SUBUH / 60.0;

        ArrayList<String> times = new ArrayList<String>();
        for (double time : new double[] { imsak, subuh, dzuhur, asr, maghrib, isya })
        {
            // Local solar time to clock time: zone 7 at longitude 106.8167 gives 7 - 7.121 =
            // -0.121 hours, about 7 minutes earlier.
            times.add(format(time + timeZone - longitude / 15.0));
        }
        return times;
    }

    public static void storePrayerTimes(Context context, String imsak, String subuh, String dzuhur,
                                        String asr, String maghrib, String isya)
    {
        // Same order as KEYS, so callers must pass the times in that order.
        String[] times = { imsak, subuh, dzuhur, asr, maghrib, isya };
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (int i = 0; i < KEYS.length; i++)
        {
            editor.putString(KEYS[i], times[i]);
        }
        // commit writes before returning, so a read right after sees the new times.
        editor.commit();
    }

    public static ArrayList<String> getPrayerTimes(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> times = new ArrayList<String>();
        for (String key : KEYS)
        {
            // A time never stored comes back as "".
            times.add(preferences.getString(key, ""));
        }
        return times;
    }

    private static double julianDate(int year, int month, int day)
    {
        // January and February count as months 13 and 14 of the year before, so a leap day falls
        // at the end of the counted year.
        if (month <= 2)
        {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        // Gregorian correction: a = 19 gives b = 2 - 19 + 4 = -13.
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** Returns { declination in degrees, equation of time in hours } at the given Julian date. */
    private static double[] sunPosition(double jd)
    {
        // Days from the reference epoch of the series below; g, q and l are degrees wrapped to
        // 0..360, and e is the axial tilt.
        double d = jd - 2451545.0;
        double g = fix(357.529 + 0.98560028 * d, 360);
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
        double e = 23.439 - 0.00000036 * d;
        // Right ascension in hours, wrapped to 0..24.
        double ra = fix(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15.0, 24);
        double declination = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[] { declination, q / 15.0 - ra };
    }

    private static double midDay(double jd, double hour)
    {
        // The equation of time jumps by 24 hours when q and ra wrap at different moments; wrapping
        // noon to 0..24 cancels that jump.
        return fix(12 - sunPosition(jd + hour / 24.0)[1], 24);
    }

    /** The time the sun is the given degrees below the horizon, before noon or after it. */
    private static double sunAngleTime(double jd, double latitude, double angle, double hour, boolean beforeNoon)
    {
        double declination = sunPosition(jd + hour / 24.0)[0];
        // Where the sun never reaches the angle, the acos argument leaves -1..1, t is NaN and
        // format shows 00:00.
        double t = Math.toDegrees(Math.acos((-sin(angle) - sin(declination) * sin(latitude))
                / (cos(declination) * cos(latitude)))) / 15.0;
        double noon = midDay(jd, hour);
        return beforeNoon ? noon - t : noon + t;
    }

    /** Asr (Shafi'i): a shadow as long as its object plus the noon shadow. */
    private static double asrTime(double jd, double latitude, double hour)
    {
        double declination = sunPosition(jd + hour / 24.0)[0];
        // Shadow factor 1: with latitude equal to declination, tan 0 = 0 and the altitude is atan
        // 1 = 45 degrees.
        double altitude = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
        // Negated because sunAngleTime takes degrees below the horizon, and at Asr the sun is
        // above it.
        return sunAngleTime(jd, latitude, -altitude, hour, false);
    }

    private static String format(double hours)
    {
        // Rounds to the nearest minute; the % turns 23.999 hours, 1440 minutes after rounding,
        // into 00:00.
        int minutes = (int) Math.floor(fix(hours, 24) * 60 + 0.5) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static double fix(double value, double range)
    {
        // Java's % keeps the sign: -30 % 360 is -30, returned as 330.
        value = value % range;
        return value < 0 ? value + range : value;
    }

    private static double sin(double degrees)
    {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees)
    {
        return Math.cos(Math.toRadians(degrees));
    }
}
