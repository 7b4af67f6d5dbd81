package app.territory

/** Una ubicación conocida con su instante en nanosegundos de elapsedRealtime. */
data class LocationSample(val latitude: Double, val longitude: Double, val elapsedNanos: Long)
