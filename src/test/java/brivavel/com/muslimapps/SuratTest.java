/*
 * Drives the surah screens through Robolectric. The list screen and the doa screen are compared
 * through one shared name list, which is read back row by row from each adapter. A tap on the list
 * hands the name to PreviewActivity, which loads an HTML page into its WebView whose script shows
 * or hides parts according to preferences. Another test checks the check-in counter that the list
 * screen keeps in the default shared preferences.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuratTest {
	private static final List<String> NAMES = List.of("1. Al-Fatihah", "112. Al-Ikhlas", "113. Al-Falaq", "114. An-Nas");

	/**
	 * Asks the adapter for each row with no view to recycle and reads its suratTextView, so the
	 * names come from the adapter rather than from rows on screen.
	 */
	private static List<String> names(FragmentActivity screen) {
		ListView list = screen.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.suratTextView)).getText().toString());
		}
		return names;
	}

	/** Job 9: the surah names in alternating colours; a tap opens that surah. */
	@Test
	public void listOpensTheTappedSurah() {
		DaftarSuratActivity screen = Robolectric.buildActivity(DaftarSuratActivity.class).setup().get();
		assertEquals(NAMES, names(screen));
		ListView list = screen.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		// Row 0 is green and row 1 is white, so the colours alternate by position.
		assertEquals(0xFF30C23D, ((ColorDrawable) adapter.getView(0, null, list).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) adapter.getView(1, null, list).getBackground()).getColor());

		// Position 1 is the second name, so the started preview must carry "112. Al-Ikhlas" under
		// the Surat extra.
		shadowOf(list).performItemClick(1);
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("112. Al-Ikhlas", preview.getStringExtra("Surat"));
	}

	/** Opening the list counts one check-in on the counter MainActivity shares; the seventh shows the interstitial. */
	@Test
	public void openingTheListCountsOneCheckIn() {
		String key = RuntimeEnvironment.getApplication().getString(R.string.checkInAds);
		// The counter is seeded at 6 so that this opening is the seventh; the expected 0
		// afterwards shows that the counter is reset when the ad is shown.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, 6).commit();
		Robolectric.buildActivity(DaftarSuratActivity.class).setup();
		// The stub interstitial reports loading through a posted task, so the looper must run
		// before show() can log.
		ShadowLooper.idleMainLooper();
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("shown"));
	}

	private static String page(String surat) {
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
				new Intent().putExtra("Surat", surat)).setup().get();
		assertEquals(surat, preview.getActionBar().getTitle());
		// The data passed to loadData is decoded with Uri.decode so that the HTML can be searched
		// as plain text.
		return Uri.decode(shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadData().data);
	}

	/** Job 10: the surah's page, with its parts shown or hidden by the preferences. */
	@Test
	public void previewLoadsTheSurahPage() {
		String ikhlas = page("112. Al-Ikhlas");
		assertTrue(ikhlas.contains("<h3>112. Al-Ikhlas</h3>\n<div><p class=\"arab\">"));
		assertTrue(ikhlas.contains("arab[i].style.display = 'block'"));
		assertTrue(ikhlas.contains("translasi[i].style.display = 'block'"));
		assertTrue(ikhlas.contains("bahasa[i].style.display = 'block'"));
		assertTrue(ikhlas.endsWith("</script></body></html>"));
		// Numbers below 20 are one ahead of their page: surah 1 is surat_0.
		assertTrue(page("1. Al-Fatihah").contains("<h3>1. Al-Fatihah</h3>"));

		// Unchecking arabic_checkbox should switch only the arab block's display to none in the
		// next page built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("arabic_checkbox", false).commit();
		assertTrue(page("112. Al-Ikhlas").contains("arab[i].style.display = 'none'"));
	}

	/** Job 11: the doa screen lists the same names. */
	@Test
	public void doaListsTheSameNames() {
		assertEquals(NAMES, names(Robolectric.buildActivity(DoaActivity.class).setup().get()));
	}
}
