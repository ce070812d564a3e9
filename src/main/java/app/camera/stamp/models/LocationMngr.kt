/*
 * Gets one coarse location fix, reverse-geocodes it and saves the result as JSON under "address"
 * in the "data" shared preferences. init stores the context and the optional callback, creates the
 * LocationManager once and starts a request through addListener. On API 30 and later the fix
 * arrives through getCurrentLocation and locationCallback; on earlier versions it arrives through
 * requestSingleUpdate and singleUpdateListener. getAddress writes the preferences and then calls
 * updateLocation.
 */
package app.camera.stamp.models

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.text.DecimalFormat
import java.util.function.Consumer
import com.google.gson.Gson

class LocationMngr {
    private constructor()

    companion object {
        // The constructor is private, so this lazy value is the only instance, and
        // instance.locationManager is the same field as locationManager.
        val instance: LocationMngr by lazy {
            LocationMngr()
        }

        /** LocationForwarder (the single-update listener) hands each fix on here. */
        @JvmStatic
        fun onSingleUpdate(manager: LocationMngr, location: Location) = manager.getAddress(location)
    }

    /**
     * init must set this before addListener or getAddress reads it, or the lateinit read throws.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context
    private var locationManager: LocationManager? = null
    /**
     * Runs after each successful write of the address.
     */
    private var updateLocation: (() -> Unit)? = null

    private fun getAddress(location: Location) {
        val config = context.resources.configuration
        val locale = config.locales[0]
        val geocoder = Geocoder(context, locale)
        // A geocoder I/O error (no network, say) counts as no address found, so the coordinates
        // are stored. Any other exception is caught and dropped: the stored address then stays
        // as it was, and updateLocation is not called.
        try {
            val list: MutableList<Address>? = try {
                // Up to five results are requested, but only the first is used.
                geocoder.getFromLocation(location.latitude, location.longitude, 5)
            } catch (e: IOException) {
                mutableListOf()
            }
            if (list != null) {
                if (!list.isEmpty()) {
                    val lines = AddressLines().create(list[0])
                    val json = Gson().toJson(lines)
                    val spref = context.getSharedPreferences("data", Context.MODE_PRIVATE)
                    // commit writes synchronously, so the new value is already stored when
                    // updateLocation runs.
                    spref.edit().putString("address", json).commit()
                    updateLocation?.invoke()
                } else {
                    // No address found: store the raw coordinates instead
                    val lines = AddressLines()
                    // Gives three decimals with the default locale's symbols, so latitude 48.85837
                    // and longitude 2.294481 become "48.858 2.294" (the separator may be a comma
                    // in some locales).
                    val dfCoord = DecimalFormat("0.000")
                    lines.coord = dfCoord.format(location.latitude) + " " +
                        dfCoord.format(location.longitude)
                    lines.coordDegrees =
                        lines.getFormattedLocationInDegree(location.latitude, location.longitude)
                    val json = Gson().toJson(lines)
                    val spref = context.getSharedPreferences("data", Context.MODE_PRIVATE)
                    spref.edit().putString("address", json).commit()
                    updateLocation?.invoke()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null location means no fix was available, so nothing is stored and updateLocation is not
     * called.
     */
    private val locationCallback = Consumer { location: Location? ->
        if (location != null) {
            getAddress(location)
        }
    }

    private val singleUpdateListener: LocationListener = LocationForwarder(this)

    @SuppressLint("MissingPermission")
    fun addListener() {
        val criteria = Criteria()
        // getBestProvider below is asked only for enabled providers. It falls back to "network"
        // when none match. A coarse fix is enough for the address.
        criteria.accuracy = Criteria.ACCURACY_COARSE

        // requestSingleUpdate with a null looper calls back on the calling thread, so posting to
        // the main looper gives it a thread with a looper.
        Handler(Looper.getMainLooper()).post {
            if (Build.VERSION.SDK_INT >= 30) {
                if (instance.locationManager != null) {
                    val provider = locationManager?.getBestProvider(criteria, true) ?: "network"
                    val executor =
                        context.mainExecutor
                    // With no cancellation signal, this request cannot be cancelled, and
                    // removeListener does not affect it.
                    instance.locationManager?.getCurrentLocation(
                        provider, null, executor, locationCallback
                    )
                }
            } else {
                if (locationManager != null) {
                    val provider = locationManager?.getBestProvider(criteria, true) ?: "network"
                    locationManager?.requestSingleUpdate(
                        provider, singleUpdateListener, null
                    )
                }
            }
        }
    }

    /**
     * Only a call made while the manager is still null starts a request. Later calls replace the
     * context and callback but request no new fix.
     */
    fun init(c: Context, updateLocation: (() -> Unit)? = null) {
        context = c
        this.updateLocation = updateLocation
        if (instance.locationManager == null) {
            instance.locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            addListener()
        }
    }

    /**
     * Removes only the listener used before API 30.
     */
    fun removeListener() {
        if (instance.locationManager != null) {
            instance.locationManager!!.removeUpdates(singleUpdateListener)
        }
    }
}
