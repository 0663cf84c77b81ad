/*
 * Launch screen that shows a layout for three seconds and then runs SplashRedirectRunnable, posted
 * from onCreate. It creates a Google Analytics tracker, sends a Load event at creation and Pause
 * and Resume events as the screen's state changes. DailyService is started in every onStart.
 */
package brivavel.com.muslimapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import brivavel.com.muslimapps.Utils.DailyService;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SplashActivity extends Activity {
    private final String tag = "SplashActivity";
    /**
     * Created in onCreate, which always runs before onPause and onResume, so those handlers can
     * use it without a null check.
     */
    private Tracker tracker;
    private GoogleAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Google Analytics activity tracking
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        /**
         * Initiate all the Google Analytics service.
         */
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.analytics_id));
        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.setScreenName("Splash Screen");

        // Send a Google Analytics event hit
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Load").setLabel("Load").build());

        // Continue after a three second delay
        new Handler().postDelayed(new SplashRedirectRunnable(SplashActivity.this),3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.setScreenName("Splash Screen");
        // Send a Google Analytics event hit
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Pause").setLabel("Pause").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Splash Screen");
        // Send a Google Analytics event hit
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction("Resume").setLabel("Resume").build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start the daily service
        Intent intent = new Intent(SplashActivity.this, DailyService.class);
        // onStart runs on every return to this screen, so DailyService gets a new start request
        // each time; a service that is already running simply receives another start command.
        startService(intent);
        // Google Analytics activity tracking
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics activity tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
