/*
 * Checks the about screen under Robolectric. The version line must read the label resource
 * followed by "1.0", and the share button must start a plain-text ACTION_SEND whose wording
 * follows the language saved in preferences.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	/** Job 8: the version after its label, and sharing in the saved language. */
	@Test
	public void showsVersionAndSharesInSavedLanguage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.label_version) + "1.0",
				((TextView) about.findViewById(R.id.txt_version)).getText().toString());

		// Nothing is saved under shareLanguage yet, so the share text is expected to start in
		// Indonesian.
		about.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Saya menggunakan aplikasi muslim"));

		// The language is read again at each click, so saving "English" between two clicks changes
		// the second share text without rebuilding the activity.
		PreferenceManager.getDefaultSharedPreferences(about).edit()
				.putString(about.getString(R.string.shareLanguage), "English").commit();
		about.findViewById(R.id.btn_share).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("I am use this muslim app"));
	}
}
