package brivavel.com.muslimapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import brivavel.com.muslimapps.Utils.DailyService;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class SplashActivity extends Activity {
    private final String tag = "SplashActivity";
    private Tracker tracker;
    private GoogleAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Google Analytics activity tracking
        GoogleAnalytics.a((Context) this).a(this);

        /**
         * Initiate all the Google Analytics service.
         */
        analytics = GoogleAnalytics.a((Context) this);
        tracker = analytics.a(getString(R.string.analytics_id));
        tracker = analytics.a(R.xml.global_tracker);
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
        tracker.a("Splash Screen");

        // Send a Google Analytics event hit
        tracker.a(new com.google.android.gms.analytics.l().a("UX").b("Load").c("Load").a());

        // Continue after a three second delay
        new Handler().postDelayed(new SplashRedirectRunnable(SplashActivity.this),3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.a("Splash Screen");
        // Send a Google Analytics event hit
        tracker.a(new com.google.android.gms.analytics.l().a("UX").b("Pause").c("Pause").a());
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.a("Splash Screen");
        // Send a Google Analytics event hit
        tracker.a(new com.google.android.gms.analytics.l().a("UX").b("Resume").c("Resume").a());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start the daily service
        Intent intent = new Intent(SplashActivity.this, DailyService.class);
        startService(intent);
        // Google Analytics activity tracking
        GoogleAnalytics.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics activity tracking
        GoogleAnalytics.a((Context) this).c(this);
    }
}
