/*
 * Serializable night reading combining a no-rest flag, traffic-light color, phrase and minimum
 * temperature.
 */
package eus.ordunte.core.model

import app.weather.TrafficLightColor
import kotlinx.serialization.Serializable

@Serializable
data class LecturaAlivioNocturno(
    val nocheSinDescanso: Boolean,
    val color: TrafficLightColor,
    val frase: String,
    val minimaC: Double,
)
