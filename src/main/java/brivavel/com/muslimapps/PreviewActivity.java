/*
 * Shows a page chosen by the "Surat" intent extra in a WebView. The activity uses the extra for
 * its title and an analytics event, and adds PlaceholderFragment once. The fragment reads the same
 * extra and maps it to a raw resource named surat_N. It builds the page with scripts that show or
 * hide the arab, translasi and bahasa elements according to three preferences, then loads it
 * percent-encoded. Below API 19 the zoom level is kept in the ShalatSetting preferences between
 * visits.
 */
package brivavel.com.muslimapps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity that prepares the Fragment used to view Quran.
 */
@SuppressLint("NewApi")
public class PreviewActivity extends ActionBarActivity {

	private final String tag = "PreviewActivity";

	private Tracker tracker;
	private GoogleAnalytics analytics;

	@Override
	public void onBackPressed() {
		// Back goes to DaftarSuratActivity instead of the previous screen; on API 11 and up
		// NEW_TASK with CLEAR_TASK empties the task first, so the list becomes its root.
		Intent intent = new Intent(this, DaftarSuratActivity.class);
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);

		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(R.xml.global_tracker);
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);

		String selectedSurat = getIntent().getStringExtra("Surat");

		ActionBar bar = getSupportActionBar();
		bar.setLogo(R.drawable.ic_launcher);
		bar.setDisplayUseLogoEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setTitle(selectedSurat);
		bar.setDisplayHomeAsUpEnabled(true);

		tracker.setScreenName("Preview Surat");
		tracker.send(new HitBuilders.EventBuilder().setCategory("Surat").setAction(selectedSurat).setLabel(selectedSurat).build());

		// On recreation the fragment manager restores the existing fragment, so adding only on a
		// fresh start keeps a second copy out of the container.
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
	 * A placeholder fragment containing a simple view. Functionality Fragment
	 * that used on PreviewActivity.
	 */
	public static class PlaceholderFragment extends Fragment {

		WebView webView;

		public PlaceholderFragment() {
		}

		/*
		 * Build the page with all the setting.
		 */
		private String buildPage(int rawId) {
			// The raw resource is read one byte at a time and decoded with the platform default
			// charset, and a read failure keeps the bytes read so far. A rawId of 0 makes
			// openRawResource throw Resources.NotFoundException.
			InputStream inputStream = getResources().openRawResource(rawId);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int i;
			try {
				i = inputStream.read();
				while (i != -1) {
					byteArrayOutputStream.write(i);
					i = inputStream.read();
				}
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String text = byteArrayOutputStream.toString();
			SharedPreferences myPrefs = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// All three preferences default to true, so every section is shown until the user
			// turns one off.
			Boolean arabic = myPrefs.getBoolean("arabic_checkbox", true);
			Boolean translate = myPrefs.getBoolean(
					"transliteration_checkbox", true);
			Boolean bahasa = myPrefs.getBoolean("bahasa_checkbox", true);

			Log.i("PreviewLog", "arabic : " + arabic + " - translate : "
					+ translate + " - bahasa : " + bahasa);

			// Every closing body and html tag is removed so the scripts added below come after the
			// page content, where getElementsByClassName can find it; both tags are appended again
			// at the end.
			text = text.replace("</body>", "");
			text = text.replace("</html>", "");

			// Each script sets display to block or none on every element of one class; a page
			// without that class is left unchanged.
			if (arabic) {
				text += "<script>" + "var arab = document.getElementsByClassName('arab'); "
						+ "for(var i = 0; i < arab.length; i++) "
						+ "arab[i].style.display = 'block';" + "</script>";
			} else {
				text += "<script>" + "var arab = document.getElementsByClassName('arab'); "
						+ "for(var i = 0; i < arab.length; i++) "
						+ "arab[i].style.display = 'none';" + "</script>";
			}

			if (translate) {
				text += "<script>" + "var translasi = document.getElementsByClassName('translasi'); "
						+ "for(var i = 0; i < translasi.length; i++) "
						+ "translasi[i].style.display = 'block';" + "</script>";
			} else {
				text += "<script>"
						+ "var translasi = document.getElementsByClassName('translasi'); "
						+ "for(var i = 0; i < translasi.length; i++) "
						+ "translasi[i].style.display = 'none';" + "</script>";
			}

			if (bahasa) {
				text += "<script>" + "var bahasa = document.getElementsByClassName('bahasa'); "
						+ "for(var i = 0; i < bahasa.length; i++) "
						+ "bahasa[i].style.display = 'block';" + "</script>";
			} else {
				text += "<script>"
						+ "var bahasa = document.getElementsByClassName('bahasa'); "
						+ "for(var i = 0; i < bahasa.length; i++) "
						+ "bahasa[i].style.display = 'none';" + "</script>";
			}

			text += "</body>";
			text += "</html>";
			return text;
		}

		/**
		 * Matches s against the daftar_surat array, ignoring case, and turns a match at position p
		 * into "surat_" followed by p + 79. For example, position 2 gives "surat_81". With no
		 * match, s is returned unchanged.
		 */
		private String toRawName(String s) {
			String[] suratList = getResources().getStringArray(
					R.array.daftar_surat);
			String rawName = s;

			for (int i = 0; i < suratList.length; i++) {
				if (s.equalsIgnoreCase(suratList[i])) {
					// the raw resource number is the list position plus 79;
					// the loop goes on from there
					i += 79;
					rawName = "surat_" + i;
				}
			}
			return rawName;
		}

		private static final void loadData(WebView webView, String data,
				String baseUrl) {
			StringBuilder buffer = new StringBuilder(data.length());
			// U+FFFD replacement characters become apostrophes before the loop, so they are
			// escaped as %27 like any other apostrophe.
			String dataRepl = data.replaceAll("\\uFFFD", "'");
			// WebView.loadData reads non-base64 data as percent-encoded, so '%' and characters
			// with a URL meaning are escaped; for example "a/b?" becomes "a%2fb%3f".
			for (char c : dataRepl.toCharArray()) {
				switch (c) {
				case '\'':
					buffer.append("%27");
					break;
				case '\\':
					buffer.append("%5c");
					break;
				case '/':
					buffer.append("%2f");
					break;
				case '%':
					buffer.append("%25");
					break;
				case '#':
					buffer.append("%23");
					break;
				case '?':
					buffer.append("%3f");
					break;
				default:
					buffer.append(c);
					break;
				}
			}
			String encText = buffer.toString();
			// The third parameter of WebView.loadData is the encoding, and the null passed here
			// has the data read as percent-encoded rather than base64.
			webView.loadData(encText, "text/html; charset=UTF-8", baseUrl);
		}

		/**
		 * Prepare the Screen's standard elements.
		 * 
		 * @param inflater
		 *            Inflates the layout XML.
		 * @param container
		 *            The ViewGroup the UI Elements will live in.
		 * @param savedInstanceState
		 *            Saved data.
		 * @return the root View for the UI.
		 */
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_preview,
					container, false);
			webView = (WebView) rootView.findViewById(R.id.webView);

			String surat = getActivity().getIntent().getStringExtra("Surat");

			// A numbered name becomes a raw name: "12. Name" gives surat_11, because numbers below
			// 20 drop by one, while "25. Name" gives surat_25. Because split takes a regex, [0] is
			// the text before the first character followed by a space, and a prefix that is not a
			// number throws NumberFormatException.
			if (surat.indexOf(". ") > 0) {
				if (Integer.parseInt(surat.split(". ")[0]) < 20) {
					surat = "surat_"
							+ (Integer.parseInt(surat.split(". ")[0]) - 1);
				} else {
					surat = "surat_" + surat.split(". ")[0];
				}
			}

			if(!surat.contains("surat_")){
				surat = toRawName(surat);
			}

			// getIdentifier returns 0 when no raw resource has this name.
			int suratId = getResources().getIdentifier(surat, "raw",
					getActivity().getPackageName());

			// Below API 19 the page uses a single column and opens at the zoom percentage saved by
			// onStop, 200 by default. From API 19, text autosizing is used and
			// ScaleChangeWebViewClient reacts to each zoom change.
			if (Build.VERSION.SDK_INT < 19) {
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				webView.getSettings().setBuiltInZoomControls(true);

				SharedPreferences zoomPreferences = getActivity()
						.getSharedPreferences("ShalatSetting", 0);
				int zoomEntry = zoomPreferences.getInt("ZoomLevel", 200);
				webView.setInitialScale(zoomEntry);
			} else {
				WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(true);
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
				webView.setWebViewClient(new ScaleChangeWebViewClient());
			}

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			if (Build.VERSION.SDK_INT > 11) {
				webView.getSettings().setDisplayZoomControls(false);
			}

			loadData(webView, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
					+ buildPage(suratId), null);

			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onStop() {
			super.onStop();
			// The zoom is saved only where onCreateView restores it; getScale returns a factor, so
			// 1.5 is stored as 150, the percent that setInitialScale expects.
			if (Build.VERSION.SDK_INT < 19) {
				int percent = (int) (webView.getScale() * 100);
				SharedPreferences.Editor zoomPreferences = getActivity()
						.getSharedPreferences("ShalatSetting", 0).edit();
				zoomPreferences.putInt("ZoomLevel", percent);
				zoomPreferences.commit();
			}
		}
	}

}
