package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so each key must be present; mm7d may be null.
 */
@Serializable
data class LecturaSequiaCampo(
    val estado: EstadoPecoreo,
    val color: TrafficLightColor,
    val frase: String,
    val mm7d: Double?
)
