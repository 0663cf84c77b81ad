/*
 * Compares calculated times with fixed expected strings for two places in different hemispheres.
 */
package brivavel.com.muslimapps.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class PrayerTimeCalculatorTest {

	private static List<String> times(double latitude, double longitude, String zone, String day) throws Exception {
		// The calculator works in the default time zone, so the default is set to the place's zone
		// and restored in finally, even if parsing or calculation throws. The date is also parsed
		// in that zone, at its midnight.
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone(zone));
			return PrayerTimeCalculator.calculatePrayerTimes(latitude, longitude,
					new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	/** Imsak, subuh, dzuhur, asr, maghrib, isya south and north of the equator, in their zones. */
	@Test
	public void matchesReferenceTimes() throws Exception {
		assertEquals(Arrays.asList("04:30", "04:40", "12:04", "15:06", "18:10", "19:20"),
				times(-6.2, 106.8167, "Asia/Jakarta", "2015-03-05"));
		assertEquals(Arrays.asList("03:53", "04:03", "12:22", "15:42", "19:06", "20:31"),
				times(21.4225, 39.8262, "Asia/Riyadh", "2026-06-21"));
	}
}
