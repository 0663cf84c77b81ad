/*
 * Rotates a compass image so it points from the device's location toward a fixed coordinate. The
 * orientation sensor is registered in onResume and unregistered in onPause. It sends each azimuth
 * reading to onSensorChanged, which adds the bearing from calculateQibla. That bearing comes from
 * GPSTracker's current latitude and longitude. The lifecycle methods also send analytics events,
 * and onDestroy stops the GPS tracker.
 */
package brivavel.com.muslimapps;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import brivavel.com.muslimapps.Utils.GPSTracker;

public class ArahKiblatActivity extends ActionBarActivity implements SensorEventListener {

	private SensorManager sensorManager;
	
	ImageView compassImage;
	
	// record currently degree
	private float currentDegree = 0f;
	
	/**
	 * Created in onCreate and read on every sensor event through calculateQibla; onDestroy stops
	 * it.
	 */
	GPSTracker gpsTracker;
	private final String TAG = "ArahKiblatActivity";
	private Tracker tracker;
	private GoogleAnalytics analytics;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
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
		setContentView(R.layout.activity_compass);
		
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.analytics_id));
		// Replaces the tracker from the line above, so the tracker used from here on is built from
		// the XML configuration.
		tracker = analytics.newTracker(R.xml.global_tracker);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("Qibla Screen");
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Load")
	    .setLabel("Load")
	    .build());
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(R.drawable.ic_launcher);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// initialize your android device sensor capabilities
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		compassImage = (ImageView) findViewById(R.id.compasImageView);
		gpsTracker = new GPSTracker(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is not visible, this stops sensor callbacks, which would otherwise keep
		// recomputing the bearing.
		sensorManager.unregisterListener(this);
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Pause")
	    .setLabel("Pause")
	    .build());
	}
	
	@Override
	protected void onResume() {
		// Registered on each resume; onPause unregisters it.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// SENSOR_DELAY_GAME delivers readings often, so the image follows the device's turns
		// closely.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("Resume")
	    .setLabel("Resume")
	    .build());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onSensorChanged(SensorEvent event) {
		// get the angle around the z-axis rotated
		float degree = Math.round(event.values[0]);
		
    	// The target point is fixed, but the bearing to it is recomputed on every reading because
    	// the tracker's position can change between readings.
    	double facLatitude = 21.42250833;
    	double facLongitude = 39.82616111;
    	float qiblaValue = calculateQibla(facLatitude,facLongitude);
    	
		RotateAnimation raQibla = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		raQibla.setDuration(210);
 
		raQibla.setFillAfter(true);
 
		currentDegree = -degree;
		
		// The rotation is minus the azimuth plus the bearing. With a heading of 90 and a bearing
		// of 295, the result is -90 + 295 = 205 degrees, so turning the device turns the image
		// back by the same amount.
		compassImage.setRotation(+currentDegree+qiblaValue);
	}

	// Bearing from the current location towards the given point, in degrees
	private float calculateQibla(double facLat, double facLong){
		double degree = 0.0;
		
		// k is the longitude difference, and y and x are the terms of the initial great-circle
		// bearing formula, with the current position as the start point and the fixed point as the
		// end.
		float k = (float)(facLong - gpsTracker.getLongitude());
		float y = (float) (Math.sin(Math.toRadians(k))*Math.cos(Math.toRadians(facLat)));
		float x = 	(float)((Math.cos(Math.toRadians(gpsTracker.getLatitude()))*Math.sin(Math.toRadians(facLat)))-
					(Math.sin(Math.toRadians(gpsTracker.getLatitude()))*Math.cos(Math.toRadians(facLat))*Math.cos(Math.toRadians(k))));
		
			// atan2 keeps the quadrant, so the result falls between -180 and 180. For example,
			// when both points are on the equator and the target lies east, y > 0 and x = 0, which
			// gives 90.
			degree = Math.atan2(y, x)*(180/Math.PI);
		
		return (float)degree;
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

	@Override
	protected void onDestroy() {
		// Stops the tracker that onCreate created before the activity is torn down.
		gpsTracker.stopUsingGPS();
		super.onDestroy();
	}
}
