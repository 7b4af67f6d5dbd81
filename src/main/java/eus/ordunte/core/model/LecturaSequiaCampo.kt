/*
 * Serializable value whose mm7d is nullable but has no default, so decoded input must still
 * include it.
 */
package eus.ordunte.core.model

import app.weather.DayStatus
import app.weather.TrafficLightColor
import kotlinx.serialization.Serializable

@Serializable
data class LecturaSequiaCampo(
    val estado: DayStatus,
    val color: TrafficLightColor,
    val frase: String,
    val mm7d: Double?
)
