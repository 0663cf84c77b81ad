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
	/**
	 * Degrees; south is negative.
	 */
	static final double JAKARTA_LAT = -6.2, JAKARTA_LNG = 106.8167;

	/** A network fix at the given place, or no provider at all when place is null. */
	public static void position(double[] place) {
		position(LocationManager.NETWORK_PROVIDER, place);
	}

	/** Only the given provider on, with its last fix at the given place; no provider when place is null. */
	static void position(String provider, double[] place) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are set on every call, so an earlier call in the same test leaves nothing
		// on that this call does not name.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER,
				place != null && provider.equals(LocationManager.GPS_PROVIDER));
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER,
				place != null && provider.equals(LocationManager.NETWORK_PROVIDER));
		// With place null, nothing is stored and both providers stay off.
		if (place != null) {
			Location location = new Location(provider);
			location.setLatitude(place[0]);
			location.setLongitude(place[1]);
			// No updates are sent; this stored location is all a screen can get.
			shadowOf(manager).setLastKnownLocation(provider, location);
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
			// The position asked about is ignored; every lookup gets this one address.
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Jl. Medan Merdeka");
			address.setAddressLine(1, "Gambir");
			address.setAddressLine(2, "Jakarta, Indonesia");
			// LocationUtils joins locality and country into "Jakarta, Indonesia".
			address.setLocality("Jakarta");
			address.setCountryName("Indonesia");
			List<Address> addresses = new ArrayList<Address>();
			addresses.add(address);
			return addresses;
		}
	}
}
