/*
 * Decodes one reading from snake_case keys; each field defaults to null, so an absent key yields
 * null.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LecturaCerrojaDto(
    @SerialName("hora_texto") val horaTexto: String? = null,
    @SerialName("temperatura_c") val temperaturaC: Double? = null,
    @SerialName("humedad_pct") val humedadPct: Double? = null,
    @SerialName("precipitacion_mm") val precipitacionMm: Double? = null,
    @SerialName("cota_metros") val cotaMetros: Int? = null
)
