/*
 * Lists surah names from a string array in a fragment and opens PreviewActivity with the tapped
 * name. Each resume adds one to a check-in counter in the default shared preferences, using the
 * same key that MainActivity counts under. On the seventh check-in the counter resets and an
 * interstitial ad is created and loaded. Analytics events are sent on load, pause and resume, and
 * back starts MainActivity in a new task.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import brivavel.com.muslimapps.Utils.SuratListAdapter;

public class DaftarSuratActivity extends ActionBarActivity{

	
	private SharedPreferences preferences;
	/**
	 * These hold the count read last and the count about to be stored; only updateCheckIn writes
	 * them.
	 */
	int checkInCount;
	private boolean showAd;
	private int nextCheckIn;
	private Tracker tracker;
	private GoogleAnalytics analytics;
	InterstitialAd interstitialAd;

	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Depends on interstitialAd having been created by updateCheckIn, and shows the ad only after
	 * loading has finished.
	 */
	void showInterstitialIfLoaded() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	
	void updateCheckIn() {
		// A missing key reads as 0. If the stored value is 5, next is 6 and it is saved. If it is
		// 6, next is 7, so the key resets to 0 and an ad is requested, giving one ad per seven
		// check-ins. commit writes synchronously, so the next read here or in MainActivity sees
		// the new value.
		checkInCount = preferences.getInt(getString(R.string.checkInAds), 0);
		nextCheckIn = checkInCount + 1;
		if (nextCheckIn >= 7) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(getString(R.string.checkInAds), 0);
			editor.commit();
			showAd = true;
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(getString(R.string.checkInAds), nextCheckIn);
			editor.commit();
			showAd = false;
		}

		if (showAd) {
			// Load Ads Request
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
			loadAdRequest();
			interstitialAd.setAdListener(new DaftarSuratAdListener(this));
			showAd = false;
		} 
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(this, MainActivity.class);
        if (Build.VERSION.SDK_INT > 10) {
        	mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
        	mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doa);
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		tracker = analytics.newTracker(R.xml.global_tracker);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("Daftar Surat Screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Load")
	    .setLabel("Load")
	    .build());
		// This must be set here because onResume, which runs after onCreate, reads it in
		// updateCheckIn.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The check-in is counted in onResume, once each time the screen shows.
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(R.drawable.ic_launcher);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// This runs only on first creation. After a recreation the fragment manager restores the
		// existing fragment, and adding another would place a second list in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Pause")
	    .setLabel("Pause")
	    .build());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateCheckIn();
		tracker.setScreenName("Daftar Surat Screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Resume")
	    .setLabel("Resume")
	    .build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment implements
			OnItemClickListener {
		
		/** Held by the fragment, so it goes with the screen whose context it keeps. */
		SuratListAdapter suratAdapter;
		
		/**
		 * A public no-argument constructor lets the system recreate the fragment after a
		 * configuration change.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_surat, container, false);
			String[] listDoa = getResources().getStringArray(R.array.daftar_surat);
			
			ListView listView = (ListView) rootView.findViewById(R.id.listView);

			suratAdapter = new SuratListAdapter(getActivity(), listDoa);

			listView.setAdapter(suratAdapter);
			listView.setOnItemClickListener(this);
			suratAdapter.notifyDataSetChanged();

			return rootView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// Reads the same array the adapter was built from, so the tapped position maps
			// straight to the name shown in that row.
			String[] daftarSurat = getResources().getStringArray(R.array.daftar_surat);		
						
			intent.putExtra("Surat", daftarSurat[position]);
			// getSimpleName here gives the fragment's class name, PlaceholderFragment, not the
			// activity's name.
			intent.putExtra("classBefore", this.getClass().getSimpleName());

			intent.setClass(getActivity().getApplicationContext(), PreviewActivity.class);
			startActivity(intent);
		}
	}

}
