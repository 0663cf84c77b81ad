/*
 * The home screen: it applies the saved language before inflating the layout, loads a banner ad,
 * and attaches listener classes to five buttons. onStart adds one to a check-in count in the
 * default shared preferences, using the same key as DaftarSuratActivity. On the seventh check-in
 * it resets the count and loads an interstitial whose listener is MainAdListener. Back asks for
 * confirmation in a dialog, and rateApp opens the store listing and then finishes.
 */
package brivavel.com.muslimapps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class MainActivity extends ActionBarActivity {
	
	private Button kiblatButton, jadwalButton, settingButton, aboutButton, suratButton;
	private String language;
	private SharedPreferences preferences;
	private int checkInCount;
	private boolean showAd;
	private Tracker tracker;
	private GoogleAnalytics analytics;
	InterstitialAd interstitialAd;

	/**
	 * Returns false instead of throwing when no installed app handles the intent, which lets
	 * rateApp try its fallback.
	 */
	private boolean startActivitySafely(Intent intent) {
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * First tries the market scheme. If no app handles that, it retries the same intent with the
	 * https store page for this package, and ignores a failure of both.
	 */
	final void rateApp() {
		// Getting market intent, to call market first
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Add package identification to market
		intent.setData(Uri.parse("market://details?id="
				+ getApplicationContext().getPackageName()));
		// Start activity
		if (!startActivitySafely(intent)) {
			// If was impossibility to start play-activity
			// put web-version link to the intent
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName()));
			if (!startActivitySafely(intent)) {
			}
		}
		// Finishes even when neither intent started, so rating always closes the home screen.
		this.finish();
	}

	/**
	 * Depends on interstitialAd having been created in onStart, and shows the ad only after
	 * loading has finished.
	 */
	void showInterstitialIfLoaded() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the app directly. The dialog's two buttons are given
		// ConfirmDialogListener and ExitDialogListener, which decide what happens.
		String messageOut = getString(R.string.message_out);
		String positiveString = getString(R.string.positiveBtn);
		String negativeString = getString(R.string.negativeBtn);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);            
		dialog.setMessage(messageOut);
		dialog.setPositiveButton(positiveString, new ConfirmDialogListener(this));
		dialog.setNegativeButton(negativeString, new ExitDialogListener(this));
		dialog.create().show(); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to Indonesia when nothing is stored; any other stored value selects English.
		language = preferences.getString(getString(R.string.shareLanguage), "Indonesia");
		// The locale has to be applied before setContentView so the layout's strings resolve in
		// the chosen language. Locale.setDefault also changes the default for the whole process.
		if (language.equals("Indonesia")) {
			Locale locale = new Locale("in");
		    Locale.setDefault(locale);
		    Configuration config2 = new Configuration();
		    config2.locale = locale;
		    getBaseContext().getResources().updateConfiguration(config2,getBaseContext().getResources().getDisplayMetrics());
		} else {
			Locale locale = new Locale("en");
		    Locale.setDefault(locale);
		    Configuration config2 = new Configuration();
		    config2.locale = locale;
		    getBaseContext().getResources().updateConfiguration(config2,getBaseContext().getResources().getDisplayMetrics());
		}
		setContentView(R.layout.activity_main);
		
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(R.xml.global_tracker);

		// This replaces the tracker from the line above, so this screen uses the one built from
		// the analytics ID string. That is the reverse order of the other screens.
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		// Enable Advertising Features.
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);

		// The banner is requested once each time the activity is created, not on every resume.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		tracker.setScreenName("Main Screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Load")
	    .setLabel("Load")
	    .build());
		
		settingButton = (Button)findViewById(R.id.btn_setting);
		kiblatButton = (Button)findViewById(R.id.btn_kiblat);
		jadwalButton = (Button)findViewById(R.id.btn_jadwal);
		aboutButton = (Button)findViewById(R.id.btn_about);
		suratButton = (Button)findViewById(R.id.btn_surat);
		settingButton.setOnClickListener(new OpenSettingListener(this));
		jadwalButton.setOnClickListener(new OpenPrayerTimeListener(this));
		kiblatButton.setOnClickListener(new OpenQiblaListener(this));
		aboutButton.setOnClickListener(new OpenAboutListener(this));
		suratButton.setOnClickListener(new OpenSuratListListener(this));
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(R.drawable.ic_launcher);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screen name is reset before the pause event, so the event is reported under this
		// name.
		tracker.setScreenName("main screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Pause")
	    .setLabel("Pause")
	    .build());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Resume")
	    .setLabel("Resume")
	    .build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		checkInCount = preferences.getInt(getString(R.string.checkInAds), 0);
		// Counted on every start, so coming back from another screen or from the background adds
		// one. Because the key is shared with DaftarSuratActivity, resumes there add to the same
		// count. If the stored value is 6, it becomes 7, reaches the threshold, stores 0 and loads
		// an ad. If it is 2, it simply stores 3.
		checkInCount++;
        if (checkInCount >= 7) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.checkInAds), 0);
            editor.commit();
            showAd = true;
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.checkInAds), checkInCount);
            editor.commit();
            showAd = false;
        }
        if (showAd) {
        	// Load Ads Request
        	interstitialAd = new InterstitialAd(this);
        	interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
    		loadAdRequest();
		    interstitialAd.setAdListener(new MainAdListener(this));
		    showAd = false;
        }
		
		// Reported after the check-in work on every start, matching the stop report in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
