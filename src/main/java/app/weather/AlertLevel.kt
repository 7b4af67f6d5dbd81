/*
 * Serializable alert levels, each carrying a severity that rises from 0 to 3.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class AlertLevel(@JvmField val severity: Int) {
    VERDE(0),
    AMARILLO(1),
    NARANJA(2),
    ROJO(3);
}
