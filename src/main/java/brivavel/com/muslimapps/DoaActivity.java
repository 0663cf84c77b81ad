/*
 * Hosts a fragment that shows the surah string array through SuratArrowAdapter, where tapping a
 * row has no effect. Analytics sends one load event in onCreate and reports start and stop, while
 * pause and resume only call the superclass. There is no onBackPressed override, so back keeps the
 * default behaviour.
 */
package brivavel.com.muslimapps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import brivavel.com.muslimapps.Utils.SuratArrowAdapter;

public class DoaActivity extends ActionBarActivity {

	private final String TAG = "DoaActivity";
	private Tracker tracker;
	private GoogleAnalytics analytics;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as DaftarSuratActivity; its container view holds the fragment.
		setContentView(R.layout.activity_doa);
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		// The second newTracker call replaces the first, so the tracker built from the XML
		// configuration is the one kept.
		tracker = analytics.newTracker(R.xml.global_tracker);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("Doa Activity Screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Load")
	    .setLabel("Load")
	    .build());
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(R.drawable.ic_launcher);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Skipped on recreation, because the fragment manager already restores the earlier
		// fragment into the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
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
	@SuppressLint("ValidFragment")
	public static class PlaceholderFragment extends Fragment implements
			OnItemClickListener {
		
		/** Held by the fragment, so it goes with the screen whose context it keeps. */
		SuratArrowAdapter doaAdapter;
		
		/**
		 * The system needs a public no-argument constructor to recreate the fragment after a
		 * configuration change.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_surat, container, false);
			ListView listView = (ListView) rootView.findViewById(R.id.listView);
			// This is the same array the surah list screen uses, but the rows are drawn by
			// SuratArrowAdapter.
			String [] surahList = getResources().getStringArray(R.array.daftar_surat);

			doaAdapter = new SuratArrowAdapter(getActivity(), surahList);

			listView.setAdapter(doaAdapter);
			listView.setOnItemClickListener(this);
			doaAdapter.notifyDataSetChanged();

			return rootView;
		}

		/**
		 * Rows get click callbacks, but a tap has no effect on this screen.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

}
