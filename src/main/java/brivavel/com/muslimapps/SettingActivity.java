/*
 * Settings screen for the share language, the daily reminder and a sound choice, which also shows
 * the current location. onCreate reads the default SharedPreferences to set the flag marks, the
 * reminder icon and the spinner position, and applies the locale of the saved language. It also
 * wires row listeners that write back through the package-visible fields prefs, indFlag, engFlag
 * and reminderIcon. A language change goes through restartActivity so the screen is rebuilt under
 * the new locale. Analytics events are sent on pause and resume.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import brivavel.com.muslimapps.Utils.GPSTracker;
import brivavel.com.muslimapps.Utils.LocationUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class SettingActivity extends ActionBarActivity {
	private TextView countryLabel;
	private LinearLayout reminderRow;
	private LinearLayout indRow;
	private LinearLayout engRow;
	ImageView indFlag;
	ImageView engFlag;
	ImageView reminderIcon;
	/**
	 * Spinner position of the chosen sound, read from preferences with 0 as the default.
	 */
	int soundId;
	SharedPreferences prefs;
	private String location;
	private GPSTracker gps;
	private Spinner soundSpinner;
	/**
	 * Not assigned in this class; onStop releases it only while it is playing.
	 */
	MediaPlayer player;
	private static String tag = "SettingActivity";
	/**
     * Google Analytics reference
     */
	private GoogleAnalytics analytics;
	private Tracker tracker;

	/**
	 * onCreate applies the locale only after the layout is inflated, so the saved language is
	 * applied here first, and the restarted screen shows its strings in it.
	 */
	final void restartActivity() {
		Configuration config = new Configuration();
		// Any stored value other than "Indonesia" maps to the "en" locale, and an unset value
		// counts as Indonesian.
		config.locale = new Locale(prefs.getString(getString(R.string.shareLanguage), "Indonesia")
				.equals("Indonesia") ? "id" : "en");
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		// A fresh instance runs onCreate again, so every view and label is rebuilt under the
		// updated configuration.
		Intent restartIntent = new Intent(this, SettingActivity.class);
		finish();
		startActivity(restartIntent);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		// Back always goes to MainActivity; on API 11 and up NEW_TASK with CLEAR_TASK empties the
		// task first, so MainActivity becomes its root and this screen is removed.
		if (Build.VERSION.SDK_INT > 10) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Boolean notifEnabled;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		/**
		 * Initiate all the Google Analytics service.
		 */
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		tracker = analytics.newTracker(R.xml.global_tracker);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("Prayer Time Screen");

		// Released in onDestroy through stopUsingGPS.
		gps = new GPSTracker(SettingActivity.this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		indFlag = (ImageView) findViewById(R.id.checkind);
		engFlag = (ImageView) findViewById(R.id.checkeng);
		reminderIcon = (ImageView) findViewById(R.id.checkReminder);

		// defining view
		reminderRow = (LinearLayout) findViewById(R.id.v_adzanreminder);
		indRow = (LinearLayout) findViewById(R.id.vind);
		engRow = (LinearLayout) findViewById(R.id.veng);
		soundSpinner = (Spinner) findViewById(R.id.spinnerSound);
		// getting setup value
		soundId = prefs.getInt(getString(R.string.shareSoundId), 0);
		// The saved position is applied before the selection listener is attached near the end of
		// onCreate.
		soundSpinner.setSelection(soundId);

		// With a fix, LocationUtils turns the coordinates into the text shown after the country
		// label; otherwise a fixed message is shown.
		if (gps.canGetLocation()) {
			location = LocationUtils.calculate(
					SettingActivity.this, 
					gps.getLatitude(),
					gps.getLongitude()
			);
		} else {
			location = "Can't Get Yur Location";
		}
		
		// Unset means enabled, so the reminder icon is visible until NotifToggleListener stores
		// false.
		notifEnabled = prefs.getBoolean(getString(R.string.shareNotifCheck), true);
		if (prefs.getString(getString(R.string.shareLanguage), "Indonesia")
				.equals("Indonesia")) {
			// INVISIBLE keeps the flag's layout space.
			indFlag.setVisibility(View.VISIBLE);
			engFlag.setVisibility(View.INVISIBLE);
			String languageToLoad = "id";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		} else {
			indFlag.setVisibility(View.INVISIBLE);
			engFlag.setVisibility(View.VISIBLE);
			String languageToLoad = "en";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}

		// Set-up ACTION BAR
		ActionBar bar = getSupportActionBar();
		bar.setLogo(R.drawable.ic_launcher);
		bar.setDisplayUseLogoEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		// show or hide the reminder icon
		if (notifEnabled) {
			reminderIcon.setVisibility(View.VISIBLE);
		} else {
			reminderIcon.setVisibility(View.INVISIBLE);
		}

		// onclick listener
		reminderRow
				.setOnClickListener(new NotifToggleListener(SettingActivity.this));

		indRow.setOnClickListener(new LanguageIdListener(SettingActivity.this));

		engRow.setOnClickListener(new LanguageEnListener(SettingActivity.this));

		countryLabel = (TextView) findViewById(R.id.country);
		// The location is appended to the label's inflated text, and each new instance starts
		// again from the layout's original text.
		countryLabel.setText(countryLabel.getText().toString() + location);

		// spinner sound listener
		soundSpinner.setOnItemSelectedListener(new SoundSelectListener(SettingActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Send a Google Analytics event hit
		tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Pause").setLabel("Pause").build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Send a Google Analytics event hit
		tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Resume").setLabel("Resume").build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytics activity tracking
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		// A playing player is released and dropped, so the next choice makes a new one.
		if (player != null && player.isPlaying()) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
		super.onStop();
		// Google Analytics activity tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// GPS updates stop before the activity is destroyed.
		gps.stopUsingGPS();
		super.onDestroy();
	}
}
