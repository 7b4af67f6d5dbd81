package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

// Contenedor de la respuesta de la API de calidad del aire.
@Serializable
internal data class OpenMeteoAireRespuestaDto(
    val current: OpenMeteoAireActualDto? = null,
)
