package app.geo

import app.weather.WorldPosition
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.tan

/** Web Mercator, the projection of the map and radar tiles. */
object Mercator {
    /** World position of a point at [zoom], in units of 256 a tile (the slippy-map tile grid). */
    fun fromLatLon(lat: Double, lon: Double, zoom: Int): WorldPosition {
        val world = 256.0 * (1 shl zoom)
        val phi = Math.toRadians(lat)
        return WorldPosition(
            (lon + 180.0) / 360.0 * world,
            (1.0 - ln(tan(phi) + 1.0 / cos(phi)) / PI) / 2.0 * world
        )
    }
}
