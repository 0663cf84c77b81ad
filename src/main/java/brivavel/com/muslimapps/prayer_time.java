/*
 * Shows one day's prayer schedule for the device location, with the fragment doing the work and
 * the activity holding shared state. onCreate sets up analytics and the action bar, reads the
 * language preference and adds the fragment once. On each fragment resume, the location is
 * refreshed through GPSTracker and the Geocoder, and the date comes from intent extras or defaults
 * to today. Times are then computed for those coordinates, their first entry is dropped, and they
 * go with the prayer names into a ScheduleAdapter. The fragment writes prayerTimes and prayerDate
 * into the activity, and the date button reads prayerDate back to open calendar_activity.
 */
package brivavel.com.muslimapps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import brivavel.com.muslimapps.Utils.GPSTracker;
import brivavel.com.muslimapps.Utils.PrayerTimeCalculator;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class prayer_time extends ActionBarActivity
{
    /**
     * Set by the fragment's onResume and sent as milliseconds to calendar_activity, so it is null
     * until the first resume.
     */
    Date prayerDate;
    /**
     * Replaced with calculator output on every resume; the fragment removes index 0 before
     * display.
     */
    ArrayList prayerTimes = new ArrayList();
    Boolean ramadanMode = false;
    private GoogleAnalytics analytics;
    Tracker tracker;

    private final String tag = "JadwalActivity";
    /**
     * Read once in onCreate with default "Indonesia"; any other value gives the English names
     * outside ramadan mode.
     */
    String language;
    private SharedPreferences preferences;

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(prayer_time.this, MainActivity.class);
        // API level 11 and up get NEW_TASK with CLEAR_TASK, which together empty the task before
        // MainActivity starts, removing this screen too.
        if (Build.VERSION.SDK_INT > 10)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Added in both branches so the switch is not animated; super.onBackPressed is not called,
        // so leaving this screen rests on these flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_time);

        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.analytics_id));
        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.setScreenName("Prayer Time Screen");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Same key that the settings screen writes when the language is changed; the fragment
        // branches on this value.
        language = preferences.getString(getString(R.string.shareLanguage), "Indonesia");

        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Load").setLabel("Load").build());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.ic_launcher);

        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The mask equals the option, so only the custom-view flag is switched on and the options
        // set above stay.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);

        // On recreation the fragment manager restores the existing fragment itself; adding again
        // would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    protected  void onPause()
    {
        super.onPause();

        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Pause").setLabel("Pause").build());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Resume").setLabel("Resume").build());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Report the activity start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Holds the prayer-time screen state and keeps a direct reference to its activity, taken when
     * its view is made, also after the fragment manager makes it again on recreation.
     */
    @SuppressLint({ "ValidFragment", "SimpleDateFormat" })
    public static class PlaceholderFragment extends Fragment
    {
        Button locationButton;
        Button prayerTimeButton;
        ListView listView;
        List prayerNames = new ArrayList();
        ScheduleAdapter adapter;
        prayer_time activity;

        // Replaced by each onLocationClick; onResume reads its coordinates and onPause stops it.
        GPSTracker gpsTracker;

        public PlaceholderFragment() {
        }

        // Turns a 1-based month number into its full name in the default locale, e.g. 3 sets MONTH
        // to 2 and gives March in English.
        private String getMonthName(int param)
        {
            SimpleDateFormat df = new SimpleDateFormat("MMMM", Locale.getDefault());
            GregorianCalendar cal = new GregorianCalendar();
            // From the 1st, so that a day past the month's end does not roll into the next month
            cal.set(GregorianCalendar.DAY_OF_MONTH, 1);
            cal.set(GregorianCalendar.MONTH, param - 1);

            return df.format(cal.getTime());
        }

        // Reverse-geocodes at most one result; the default prompt text is returned unchanged when
        // the list does not hold exactly one address or the lookup throws IOException.
        public String getAddressFromLocation(double latitude, double longitude)
        {
            String currentLocation = "Klik disini untuk mencari lokasi.";

            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());

            try
            {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                if (addresses.size() == 1)
                {
                    currentLocation = "";

                    Address objek_lokasi = addresses.get(0);

                    // Address line 1 followed by address line 2 up to its first comma
                    String firstLine = objek_lokasi.getMaxAddressLineIndex() >= 1 ? objek_lokasi.getAddressLine(1) + ", " : "";
                    String secondLine = objek_lokasi.getMaxAddressLineIndex() >= 2 ? objek_lokasi.getAddressLine(2) + ", " : "";

                    // Example: with "A" at index 1 and "B, C" at index 2, secondLine is "B, C, ",
                    // cut at its first comma, giving "A, B"; with only index 1 the result is "A, "
                    // and with index 0 only it is empty.
                    currentLocation += firstLine;
                    currentLocation += secondLine.contains(",") ? secondLine.substring(0, secondLine.indexOf(",")) : secondLine;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return currentLocation;
        }

        // A new GPSTracker is created on each call, after the one before stops its updates, and
        // onResume later reads coordinates from this field.
        public void onLocationClick(View view)
        {
            if (gpsTracker != null)
                gpsTracker.stopUsingGPS();
            gpsTracker = new GPSTracker(getActivity());
            String locationName = "";

            // When no location is available the settings prompt appears and the label shows a
            // not-found message; the tracker is kept, and onResume still reads its coordinates.
            if (gpsTracker.canGetLocation()) {

                locationName = getAddressFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude());

                locationButton.setText(locationName);

            }
            else
            {
                gpsTracker.showSettingsAlert();
                locationButton.setText("Lokasi tidak ditemukan.");
            }
        }

        public void onCalendarClick(View view)
        {
            // Relies on onResume having set prayerDate; calendar_activity gets it as epoch
            // milliseconds under "currentDate".
            Intent intent = new Intent(activity, calendar_activity.class);
            intent.putExtra("currentDate", activity.prayerDate.getTime());
            startActivity(intent);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState)
        {
            // The cast throws ClassCastException if another activity hosts this fragment.
            activity = (prayer_time) getActivity();
            View rootView = inflater.inflate(R.layout.fragment_prayer, container, false);

            locationButton = (Button) rootView.findViewById(R.id.locationButton);
            prayerTimeButton = (Button) rootView.findViewById(R.id.prayerTime);

            // Clicks go through small listener classes that call back into onCalendarClick and
            // onLocationClick.
            rootView.findViewById(R.id.prayerTime).setOnClickListener(new CalendarClickListener(this));
            rootView.findViewById(R.id.locationButton).setOnClickListener(new LocationClickListener(this));

            listView = (ListView) rootView.findViewById(R.id.listView);
            return rootView;
        }

        @Override
        public void onResume()
        {
            super.onResume();

            activity.tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Resume").setLabel("Resume").build());

            // The window's content view holds this fragment's layout, so the date button is found
            // there; onLocationClick does not use the view it is given.
            View currentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            onLocationClick(currentView);

            // The extras are read as the day, month-number and year parts of "dd MMMM yyyy"; a
            // missing day selects today.
            String year = getActivity().getIntent().getStringExtra("Tahun");
            String month = getActivity().getIntent().getStringExtra("Bulan");

            // Bulan must be a decimal month number; parseInt throws NumberFormatException
            // otherwise.
            if (month != null)
                month = getMonthName(Integer.parseInt(month));

            String date = getActivity().getIntent().getStringExtra("Tanggal");

            activity.prayerTimes = PrayerTimeCalculator.getPrayerTimes(activity);
            // Without extras this becomes "null null null", but the else branch replaces it with
            // today's formatted date.
            String currentDate = date + " " + month + " " + year;

            Button dateButton = (Button) currentView.findViewById(R.id.prayerTime);

            // Uses the default locale, as getMonthName does, so a month name from there parses
            // back.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");

            if (date != null)
            {
                try
                {
                    activity.prayerTimes = PrayerTimeCalculator.calculatePrayerTimes(gpsTracker.getLatitude(), gpsTracker.getLongitude(), sdf.parse(currentDate));
                }
                catch (ParseException e)
                {
                    activity.prayerTimes = PrayerTimeCalculator.calculatePrayerTimes(gpsTracker.getLatitude(), gpsTracker.getLongitude(), new Date());
                }

                // Shown even when parsing failed, so the label can differ from the date the times
                // were computed for.
                dateButton.setText(currentDate);

                try
                {
                    // Parsed again for prayerDate; on failure it also falls back to today.
                    activity.prayerDate = sdf.parse(currentDate);
                }
                catch (ParseException e)
                {
                    activity.prayerDate = new Date();
                }
            }
            else
            {
                activity.prayerTimes = PrayerTimeCalculator.getPrayerTimes(activity);

                activity.prayerDate = new Date();
                activity.prayerTimes = PrayerTimeCalculator.calculatePrayerTimes(gpsTracker.getLatitude(), gpsTracker.getLongitude(), activity.prayerDate);
                currentDate = sdf.format(activity.prayerDate);
                dateButton.setText(currentDate);
            }

            // The fragment keeps this list across resumes, so without clearing each resume would
            // append more names.
            prayerNames.clear();

            // Ramadan mode adds Imsyak as a sixth row and fills names only for the Indonesia
            // language; in both modes index 0 of the calculated times is dropped.
            if (activity.ramadanMode)
            {
                if (activity.language.equals("Indonesia"))
                {
                    prayerNames.add(0, "Waktu Imsyak");
                    prayerNames.add(1, "Shalat Shubuh");
                    prayerNames.add(2, "Shalat Dzuhur");
                    prayerNames.add(3, "Shalat Ashar");
                    prayerNames.add(4, "Shalat Magrib");
                    prayerNames.add(5, "Shalat Isya");

                }

                activity.prayerTimes.remove(0);
            }
            else
            {
                if (activity.language.equals("Indonesia"))
                {
                    prayerNames.add(0, "Shalat Shubuh");
                    prayerNames.add(1, "Shalat Dzuhur");
                    prayerNames.add(2, "Shalat Ashar");
                    prayerNames.add(3, "Shalat Maghrib");
                    prayerNames.add(4, "Shalat Isya");
                }
                else
                {
                    prayerNames.add(0, "Fajr");
                    prayerNames.add(1, "Dhuhr");
                    prayerNames.add(2, "Asr");
                    prayerNames.add(3, "Maghrib");
                    prayerNames.add(4, "Isha");
                }

                activity.prayerTimes.remove(0);
            }

            adapter = new ScheduleAdapter(getActivity(), prayerNames, activity.prayerTimes);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

        // onResume makes a new tracker, so the one in use stops here.
        @Override
        public void onPause()
        {
            super.onPause();
            // onResume always calls onLocationClick, which assigns gpsTracker, so it is non-null
            // here.
            gpsTracker.stopUsingGPS();
        }
    }
}
