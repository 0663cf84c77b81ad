package brivavel.com.muslimapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Host set-up the tests give the device: its position and the Geocoder's answers. */
public final class Host {
	static final double JAKARTA_LAT = -6.2, JAKARTA_LNG = 106.8167;

	/** A network fix at the given place, or no provider at all when place is null. */
	public static void position(double[] place) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, place != null);
		if (place != null) {
			Location location = new Location(LocationManager.NETWORK_PROVIDER);
			location.setLatitude(place[0]);
			location.setLongitude(place[1]);
			shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		}
	}

	static void atJakarta() {
		position(new double[] { JAKARTA_LAT, JAKARTA_LNG });
	}

	/** The Geocoder answers one address: lines "Jl. Medan Merdeka", "Gambir", "Jakarta, Indonesia". */
	@Implements(Geocoder.class)
	public static class JakartaGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Jl. Medan Merdeka");
			address.setAddressLine(1, "Gambir");
			address.setAddressLine(2, "Jakarta, Indonesia");
			address.setLocality("Jakarta");
			address.setCountryName("Indonesia");
			List<Address> addresses = new ArrayList<Address>();
			addresses.add(address);
			return addresses;
		}
	}
}
