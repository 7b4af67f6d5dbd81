/*
 * Serializable road states, with SIN_DATOS declared last; declaration order fixes ordinal().
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class RoadStatus {
    TRANSITABLE,
    PRECAUCION,
    BARRO,
    SIN_DATOS;
}
