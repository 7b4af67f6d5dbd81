/*
 * Serializable stress levels for cattle, from NORMAL to SEVERO, plus SIN_DATOS.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class CattleStressLevel {
    NORMAL,
    AVISO,
    ESTRES,
    SEVERO,
    SIN_DATOS;
}
