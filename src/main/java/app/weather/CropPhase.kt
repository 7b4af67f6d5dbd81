/*
 * Serializable crop phases; declaration order fixes their ordinal and values() order.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class CropPhase {
    SIEMBRA,
    DESARROLLO,
    COSECHA_PICADO,
    INVERNAL;
}
