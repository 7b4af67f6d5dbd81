/*
 * Serializable direction of the thermal; displayLabel maps each constant to a short Spanish label
 * through an exhaustive when.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class ThermalDirection {
    DESCENDENTE,
    ASCENDENTE,
    INESTABLE,
    INACTIVA;

    /** Etiqueta corta para mostrar. */
    fun displayLabel(): String = when (this) {
        DESCENDENTE -> "Baja"
        ASCENDENTE -> "Sube"
        INESTABLE -> "Inestable"
        INACTIVA -> "Sin térmica"
    }
}
