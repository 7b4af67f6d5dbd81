/*
 * Serializable harvest window states, with SIN_DATOS declared last as the no-data case.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class HarvestWindowStatus {
    FAVORABLE,
    MARGINAL,
    DESFAVORABLE,
    SIN_DATOS;
}
