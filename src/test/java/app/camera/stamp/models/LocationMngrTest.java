/*
 * Drives the process-wide LocationMngr through Robolectric's LocationManager and reads back the
 * JSON address it stores. setUp clears its private locationManager by reflection so each init
 * starts over. locate() enables GPS, calls init with a callback that sets refreshed, simulates one
 * location and decodes the stored AddressLines. With the GeocoderWithAddress shadow a full address
 * comes back. Without it no address is found and only the coordinates are stored. The forwarder
 * test calls LocationForwarder.onLocationChanged directly instead of going through the location
 * service.
 */
package app.camera.stamp.models;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A location fix is geocoded and stored as JSON under "data"/"address". */
@RunWith(RobolectricTestRunner.class)
public class LocationMngrTest {
    /** The host's geocoder, knowing one address (Robolectric's own is set per Geocoder object). */
    @Implements(Geocoder.class)
    public static class GeocoderWithAddress {
        /**
         * Returns the same single address whatever the coordinates and maximum count.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.FRANCE);
            address.setThoroughfare("Avenue Gustave Eiffel");
            address.setLocality("Paris");
            address.setCountryName("France");
            return Collections.singletonList(address);
        }
    }

    private Application app;
    /**
     * Set only by the callback given to init, so a true value shows the row refresh ran.
     */
    private boolean refreshed;
    private final Location fix = new Location(LocationManager.GPS_PROVIDER);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        fix.setLatitude(48.85837);
        fix.setLongitude(2.29448);
        // The manager is a process-wide singleton: forget the service an earlier test gave it.
        Field manager = LocationMngr.class.getDeclaredField("locationManager");
        manager.setAccessible(true);
        manager.set(LocationMngr.Companion.getInstance(), null);
    }

    private AddressLines locate() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationMngr.Companion.getInstance().init(app, () -> { refreshed = true; return null; });
        // Runs the work init posted before the location is simulated, then idles again so the
        // location is handled.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshed);
        // Gson gives null when nothing was stored under "address", so a missing write fails in the
        // checks that follow.
        return new Gson().fromJson(app.getSharedPreferences("data", 0).getString("address", null), AddressLines.class);
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void theGeocodedAddressIsStoredAndTheRowRefreshed() {
        AddressLines lines = locate();
        assertEquals("Paris", lines.getCity());
        assertEquals("France", lines.getCountry());
        assertEquals("Avenue Gustave Eiffel", lines.getStreet());
    }

    @Test
    public void withoutAnAddressTheCoordinatesAreStored() {
        // No geocoder shadow, so no address: coord keeps three decimals, and coordDegrees turns
        // 48.85837 into 48°51'30"N (0.85837 × 60 = 51.5 minutes, 0.5 × 60 = 30 seconds).
        AddressLines lines = locate();
        assertNull(lines.getCity());
        assertEquals("48.858 2.294", lines.getCoord());
        assertEquals("48°51'30\"N 2°17'40\"E", lines.getCoordDegrees());
    }

    /** The single-update listener (used before API 30) hands its fix to the manager as well. */
    @Test
    public void theForwarderGeocodesItsFix() {
        // Here init only installs the callback; the forwarder passes its list straight to the
        // manager, with no looper run needed.
        LocationMngr.Companion.getInstance().init(app, () -> { refreshed = true; return null; });
        new LocationForwarder(LocationMngr.Companion.getInstance()).onLocationChanged(Collections.singletonList(fix));
        assertTrue(refreshed);
        assertTrue(app.getSharedPreferences("data", 0).getString("address", "").contains("48.858 2.294"));
    }
}
