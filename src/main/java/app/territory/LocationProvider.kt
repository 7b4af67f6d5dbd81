/*
 * Obtains a device location from the network or passive provider, either as the newest recent
 * cached fix or as one live update bounded by a deadline. requestLocation keeps the listener,
 * timeout runnable and callback in shared fields. Whichever of the listener, the timeout or an
 * exception handler acts first takes pendingCallback, calls cancelRequest to clear all three
 * fields, and then delivers its result, so the callback runs at most once per request. Stopping or
 * destroying the lifecycle owner also cancels, which drops a pending callback without calling it.
 */
package app.territory

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.weather.Coordinates
import home.LocationDenied
import home.LocationState
import home.LocationUnavailable

class LocationProvider(context: Context) : DefaultLifecycleObserver {

    /**
     * The application context is stored, not the Context passed in.
     */
    val context = context.applicationContext
    val locationManager =
        this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The main looper is also used for the location updates, so the timeout and the listener run
     * on the same thread and never interleave.
     */
    val handler = Handler(Looper.getMainLooper())

    var locationListener: LocationUpdateListener? = null
    var timeoutRunnable: Runnable? = null
    /**
     * A non-null value means a request is still outstanding. LocationUpdateListener reads it and
     * calls cancelRequest before invoking it.
     */
    var pendingCallback: ((LocationState) -> Unit)? = null

    // Newest last known fix from the network or passive provider
    @SuppressLint("MissingPermission")
    fun getBestLocation(): Coordinates? {
        // Only enabled providers count, and any provider other than network or passive is left
        // out.
        val providers = locationManager.getProviders(true)
            .filter { it == LocationManager.NETWORK_PROVIDER || it == LocationManager.PASSIVE_PROVIDER }

        // A fix is dropped if building Coordinates throws or if it is not recent. For example, at
        // now = 700 s, a fix at 100 s is exactly 600 s old and is kept, but one at 99 s is
        // rejected. Of the fixes that remain, the newest wins, and the result is null if none
        // remain.
        return providers.mapNotNull(locationManager::getLastKnownLocation)
            .map { LocationSample(it.latitude, it.longitude, it.elapsedRealtimeNanos) }
            .asSequence()
            .map { it to runCatching { Coordinates(it.latitude, it.longitude) }.getOrNull() }
            .filter { (sample, coordenadas) -> coordenadas != null && isRecent(sample, SystemClock.elapsedRealtimeNanos()) }
            .maxByOrNull { it.first.elapsedNanos }
            ?.second
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(timeoutAt: Long, callback: (LocationState) -> Unit) {
        val providers = locationManager.getProviders(true)
        // Network is preferred over passive. With neither enabled, the callback gets LocationUnavailable
        // immediately.
        val provider = when {
            providers.contains(LocationManager.NETWORK_PROVIDER) -> {
                LocationManager.NETWORK_PROVIDER
            }
            providers.contains(LocationManager.PASSIVE_PROVIDER) -> {
                LocationManager.PASSIVE_PROVIDER
            }
            else -> null
        } ?: run {
            callback(LocationUnavailable)
            return
        }

        // timeoutAt is an absolute elapsedRealtime deadline in milliseconds. With timeoutAt = 5000
        // and now = 3500, the timeout is posted 1500 ms later. A deadline already passed reports
        // LocationUnavailable without registering anything.
        val remaining = timeoutAt - SystemClock.elapsedRealtime()
        if (remaining <= 0L) {
            callback(LocationUnavailable)
            return
        }

        val listener = LocationUpdateListener(this)
        // The timeout acts only while pendingCallback is set, meaning no update or error has been
        // delivered yet.
        val timeout = Runnable { pendingCallback?.let { cancelRequest(); it(LocationUnavailable) } }

        // Clears any earlier request first. That request's callback is discarded without being
        // called.
        cancelRequest()
        locationListener = listener
        timeoutRunnable = timeout
        pendingCallback = callback

        try {
            // The timeout is posted only after registration succeeds, so a throwing registration
            // leaves no timer behind.
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
            handler.postDelayed(timeout, remaining)
        } catch (_: SecurityException) {
            // A SecurityException is reported as LocationDenied only when coarse location
            // permission is missing; otherwise it is reported as LocationUnavailable.
            val result = if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                LocationDenied
            } else {
                LocationUnavailable
            }
            pendingCallback?.also {
                cancelRequest()
                it(result)
            }
        } catch (_: IllegalArgumentException) {
            // An IllegalArgumentException from registration is reported as LocationUnavailable.
            pendingCallback?.also {
                cancelRequest()
                it(LocationUnavailable)
            }
        }
    }

    /**
     * Can be called repeatedly. With nothing pending, it only resets fields that are already null.
     */
    fun cancelRequest() {
        timeoutRunnable?.let(handler::removeCallbacks)
        locationListener?.let { listener ->
            try {
                // A SecurityException here is ignored, so the fields below are still cleared.
                locationManager.removeUpdates(listener)
            } catch (_: SecurityException) {
            }
        }
        timeoutRunnable = null
        locationListener = null
        pendingCallback = null
    }

    /**
     * Cancelling on stop keeps a callback from firing while the owner is not visible.
     */
    override fun onStop(owner: LifecycleOwner) {
        cancelRequest()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelRequest()
    }

    /** A last known fix counts only while it is at most [MAX_FIX_AGE_NANOS] old. */
    private fun isRecent(sample: LocationSample, nowNanos: Long): Boolean =
        nowNanos - sample.elapsedNanos in 0..MAX_FIX_AGE_NANOS

    companion object {
        /** Ten minutes: an older fix may be from another place. */
        private const val MAX_FIX_AGE_NANOS = 10 * 60 * 1_000_000_000L
    }
}
