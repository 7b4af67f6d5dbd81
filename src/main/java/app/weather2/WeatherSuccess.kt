/*
 * Weather state with cached weather for the requested territory mode, plus whether a sync is still
 * running and any temporary error from it.
 */
package app.weather2

import app.weather.AreaKind
import eus.ordunte.core.model.TiempoValleCompleto

internal data class WeatherSuccess(
    val time: TiempoValleCompleto,
    val territoryMode: AreaKind,
    val refreshing: Boolean,
    val temporaryErrorMessage: String?
) : WeatherDao {
    override fun toString(): String =
        "Exito(tiempo=$time, modoTerritorio=$territoryMode, refrescando=$refreshing, mensajeErrorTemporal=$temporaryErrorMessage)"
}
