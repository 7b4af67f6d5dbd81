package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// DTO de calidad del aire actual. Bloque "current"; todos los campos son opcionales.
@Serializable
internal data class OpenMeteoAireActualDto(
    val time: String? = null,
    @SerialName("european_aqi") val indiceEuropeo: Int? = null,
    @SerialName("dust") val polvo: Double? = null,
    @SerialName("grass_pollen") val polenGramineas: Double? = null,
    @SerialName("alder_pollen") val polenAliso: Double? = null,
    @SerialName("birch_pollen") val polenAbedul: Double? = null,
)
