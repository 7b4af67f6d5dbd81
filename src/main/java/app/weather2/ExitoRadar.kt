/*
 * Holds a loaded rain radar with its chosen map zoom and the text for its hour.
 */
package app.weather2

import app.weather.MapArea
import app.weather.RainRadar

internal data class ExitoRadar(
    val radar: RainRadar,
    val zoom: MapArea,
    val hourText: String
) : WeatherState {
    override fun toString(): String = "Exito(radar=$radar, zoom=$zoom, horaTexto=$hourText)"
}
