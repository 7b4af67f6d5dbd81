/*
 * Named wind band holding a direction, mean speed and peak gust in km/h.
 */
package eus.ordunte.core.model

import app.weather.WindDirection
import kotlinx.serialization.Serializable

@Serializable
data class FranjaViento(
    val nombre: String,
    val direccion: WindDirection,
    val velocidadMediaKmH: Double,
    val rachaMaximaKmH: Double
)
