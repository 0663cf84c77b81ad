/*
 * Leaves the splash screen for MainActivity, finishing the splash activity so Back does not return
 * to it.
 */
package brivavel.com.muslimapps;

import android.content.Intent;

class SplashRedirectRunnable implements Runnable
{
    final SplashActivity splashActivity;

    SplashRedirectRunnable(SplashActivity context)
    {
        splashActivity = context;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
