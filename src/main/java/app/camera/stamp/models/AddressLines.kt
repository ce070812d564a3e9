/*
 * Holds one postal address as nullable strings and turns a latitude and longitude pair into
 * degrees, minutes and seconds text.
 */
package app.camera.stamp.models

import android.location.Address

/**
 * The stored address ("data"/"address" as JSON). The primary-constructor parameter names are the
 * names Locate.defaultFields picks ("City", "Country", ...); coord and coordDegrees hold the
 * coordinates when the geocoder finds no address.
 */
class AddressLines(
    var Street: String? = null,
    var City: String? = null,
    var PostalCode: String? = null,
    var State: String? = null,
    var Country: String? = null,
    var coord: String? = null,
    var coordDegrees: String? = null
) {
    /**
     * Overwrites all five address fields from the geocoder result, nulls included, leaves coord
     * and coordDegrees as they were, and returns this.
     */
    fun create(address: Address): AddressLines {
        Street = address.thoroughfare
        City = address.locality
        PostalCode = address.postalCode
        State = address.adminArea
        Country = address.countryName
        return this
    }

    /** For example 48.858, 2.294 gives 48°51'29"N 2°17'38"E. */
    fun getFormattedLocationInDegree(lat: Double, lon: Double): String {
        fun dms(v: Double, pos: Char, neg: Char): String {
            // Rounding to whole arc seconds first keeps the carries right: 48.858 gives 175889 s,
            // which splits into 48°, 51' and 29".
            val s = Math.round(Math.abs(v) * 3600)
            return "${s / 3600}°${s % 3600 / 60}'${s % 60}\"${if (v >= 0) pos else neg}"
        }
        return dms(lat, 'N', 'S') + " " + dms(lon, 'E', 'W')
    }
}
