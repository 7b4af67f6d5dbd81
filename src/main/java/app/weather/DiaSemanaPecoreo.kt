/*
 * Holds one day's reading: its date, optional flight hours, confidence level and colour.
 */
package app.weather

import java.time.LocalDate

data class DiaSemanaPecoreo(
    val fecha: LocalDate,
    val horasDeVuelo: Int?,
    val confianza: ProximityLevel,
    val color: TrafficLightColor,
)
