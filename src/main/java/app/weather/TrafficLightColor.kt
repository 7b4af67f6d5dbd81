/*
 * Serializable traffic-light colors; NivelSequia pairs GRIS with its SIN_DATOS level.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class TrafficLightColor {
    VERDE,
    AMBAR,
    ROJO,
    GRIS;
}
