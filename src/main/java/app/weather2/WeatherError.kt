/*
 * Weather state for a finished sync that left no cached weather; it carries the message to show
 * and the requested territory mode.
 */
package app.weather2

import app.weather.AreaKind
import eus.ordunte.core.model.TiempoValleCompleto

internal data class WeatherError(
    val message: String,
    val territoryMode: AreaKind,
    val cachedTime: TiempoValleCompleto?
) : WeatherDao {
    override fun toString(): String =
        "Error(mensaje=$message, modoTerritorio=$territoryMode, tiempoPrevioCache=$cachedTime)"
}
