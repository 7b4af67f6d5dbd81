package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Respuesta de Open-Meteo.
 */
@Serializable
data class OpenMeteoRespuestaDto(
    val latitude: Double,
    val longitude: Double,
    val elevation: Double? = null,
    val current: OpenMeteoActualDto? = null,
    val hourly: OpenMeteoHorarioDto? = null,
    @SerialName("minutely_15") val cuartoHora: OpenMeteoCuartoHoraDto? = null,
    val daily: OpenMeteoDiarioDto? = null,
)
