package app.weather

/**
 * Successful result carrying the HLS stream URL.
 */
internal data class Exito(val urlHls: String) : Result()
