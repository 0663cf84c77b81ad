/*
 * Wraps LocationManager to supply a latitude and longitude. The constructor checks which providers
 * are on and registers this object for updates. Network comes first; GPS is used only when network
 * gives no last fix. Later onLocationChanged calls overwrite the fix and cached coordinates that
 * the getters return. Owners read the coordinates and then call stopUsingGPS. Though it extends
 * Service, the shown code builds it with new and works only through the given context.
 */
package brivavel.com.muslimapps.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.util.Log;

public class GPSTracker extends Service implements LocationListener
{

    /**
     * Used to reach the location service and to build the settings dialog;
     * LocationSettingsClickListener also starts the settings screen through it.
     */
    final Context context;

    boolean isGpsEnabled = false;

    boolean isNetworkEnabled = false;

    /**
     * True when either provider was enabled at construction. canGetLocation returns it, and
     * nothing resets it.
     */
    boolean hasProvider = false;

    /**
     * Latest fix, taken from the last known location or from an update; null until one exists.
     */
    Location location;
    double latitude;
    double longitude;

    /**
     * Both limits are passed to every requestLocationUpdates call made here.
     */
    private static final long MIN_UPDATE_TIME = 1000 * 60 * 1; // 1 minute

    private static final float MIN_UPDATE_DISTANCE = 10; // 10 meters

    protected LocationManager locationManager;

    /**
     * Refreshes the cached value from the current fix when there is one. If no fix has ever
     * arrived, it returns 0.0, the field default.
     */
    public double getLatitude()
    {
        if (location != null)
            latitude = location.getLatitude();

        return latitude;
    }

    public double getLongitude()
    {
        if (location != null)
            longitude = location.getLongitude();

        return longitude;
    }

    public boolean canGetLocation()
    {
        return this.hasProvider;
    }

    public GPSTracker(Context context)
    {
        this.context = context;
        fetchLocation();

    }

    /**
     * Asks for network updates first and uses the last network fix; when that gives no fix, asks
     * for GPS updates and uses the last GPS fix.
     */
    private Location fetchLocation()
    {
        // Any exception, such as a SecurityException when location permission is missing, is
        // printed. The fields keep whatever was set before it, and location may stay null.
        try
        {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsEnabled || isNetworkEnabled)
            {
                this.hasProvider = true;

                if (isNetworkEnabled)
                {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
                    Log.v("Network", "Network");
                    if (locationManager != null)
                    {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null)
                        {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // Also runs when the network provider is disabled, because location is still null
                // then.
                if (isGpsEnabled && location == null)
                {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null)
                    {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Stops the location updates this tracker asked for; its owner calls it when done with it.
     */
    public void stopUsingGPS()
    {
        locationManager.removeUpdates(this);
    }

    /**
     * The dialog is built on the stored context, so that context must be able to show windows, as
     * an Activity can.
     */
    public void showSettingsAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new LocationSettingsClickListener(this));

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new CancelClickListener(this));

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Callbacks arrive on the looper of the thread that built the tracker. Each one replaces the
     * fix and both cached coordinates together.
     */
    @Override
    public void onLocationChanged(Location newLocation)
    {
        location = newLocation;
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
    }

    /**
     * Provider and status changes are ignored; the enabled flags and hasProvider keep their values
     * from construction.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

}
