package app.weather

import java.time.LocalTime

// Clase de datos inmutable para las horas de orto y ocaso solar.
data class SunTimes(
    val sunrise: LocalTime, 
    val sunset: LocalTime
) {
    /**
     * The text uses labels that differ from the property names, so logs show orto and ocaso.
     */
    override fun toString(): String = "ParOrtoOcaso(orto=$sunrise, ocaso=$sunset)"
}
