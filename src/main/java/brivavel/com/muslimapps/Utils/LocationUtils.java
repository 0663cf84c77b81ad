package brivavel.com.muslimapps.Utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Names the place at a position from the Geocoder's first address: "Jakarta, Indonesia".
 */
public class LocationUtils
{
    /** Empty when the Geocoder fails or finds nothing. */
    public static String calculate(Context context, double latitude, double longitude)
    {
        try
        {
            // At most one address is asked for; null and an empty list both end in "".
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty())
            {
                Address address = addresses.get(0);
                return address.getLocality() + ", " + address.getCountryName();
            }
        }
        catch (IOException e)
        {
            // A failed lookup is only logged, and it also ends in "".
            e.printStackTrace();
        }
        return "";
    }
}
