/*
 * Drives the qibla screen with a registered orientation sensor and a Jakarta network fix, then
 * checks the compass image's rotation for two azimuths. The expected value is the bearing to the
 * Kaaba minus 360 minus the azimuth, so the image turns against the device. It also checks that
 * the screen drops its sensor listener on pause, takes it back on resume, and holds no location
 * listener once destroyed.
 */
package brivavel.com.muslimapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ArahKiblatActivityTest {

	/** Job 7: the compass turns by -azimuth plus the bearing from Jakarta to the Kaaba (about 295°). */
	@Test
	public void compassPointsToTheKaaba() {
		Host.atJakarta();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added to the shadow SensorManager before setup, so the activity finds an
		// orientation sensor when it registers.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		ActivityController<ArahKiblatActivity> controller = Robolectric.buildActivity(ArahKiblatActivity.class).setup();
		ArahKiblatActivity qibla = controller.get();

		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 0, 0, 0 }).build());
		// At azimuth 0 only the bearing remains: 295.1 - 360 gives -64.9 degrees, within 0.2.
		assertEquals(295.1 - 360, qibla.compassImage.getRotation(), 0.2);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 90, 0, 0 }).build());
		// Turning the device by 90 degrees turns the image back by 90: -64.9 - 90 gives -154.9.
		assertEquals(295.1 - 360 - 90, qibla.compassImage.getRotation(), 0.2);

		// Left, the screen stops listening to the sensor, and to the position once it is gone.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(qibla));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(qibla));
		// Sensor listening follows pause and resume; location listeners are only checked after the
		// full teardown.
		controller.pause().stop().destroy();
		LocationManager manager = (LocationManager) qibla.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}
}
