package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.WindDirection

/**
 * Lectura del viento de campo de una estación: velocidad, racha y dirección.
 */
@Serializable
data class LecturaVientoCampo(
    /** `true` si el viento es abrego. */
    val esAbrego: Boolean,
    val velocidadKmH: Double,
    val rachaKmH: Double,
    val direccion: WindDirection,
)
