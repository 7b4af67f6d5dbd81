package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Datos cada 15 minutos.
@Serializable
data class OpenMeteoCuartoHoraDto(
    val time: List<String> = emptyList(),
    @SerialName("precipitation") val precipitacionMm: List<Double?> = emptyList(),
    @SerialName("temperature_2m") val temperatura: List<Double?> = emptyList(),
)
