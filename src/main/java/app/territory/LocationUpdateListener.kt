/*
 * Receives the single update that LocationProvider requests and checks that the fix is finite and
 * within latitude ±90 and longitude ±180. It passes Disponible or LocationUnavailable to the
 * provider's pending callback.
 */
package app.territory

import android.location.Location
import android.location.LocationListener
import app.weather.Coordinates
import home.LocationUnavailable

class LocationUpdateListener(val provider: LocationProvider) : LocationListener {
    override fun onLocationChanged(ubicacion: Location) {
        val lat = ubicacion.latitude
        val lon = ubicacion.longitude
        // Non-finite or out-of-range fixes are reported as LocationUnavailable.
        val resolved = if (lat.isFinite() && lon.isFinite() && lat in -90.0..90.0 && lon in -180.0..180.0) {
            Coordinates(lat, lon)
        } else {
            null
        }
        val result = if (resolved != null) {
            Disponible(resolved)
        } else {
            LocationUnavailable
        }
        // If the timeout already fired or the request was cancelled, no callback is pending and
        // the fix is discarded. Cancelling before the call stops the timeout from also reporting.
        provider.pendingCallback?.let { callback ->
            provider.cancelRequest()
            callback.invoke(result)
        }
    }
}
