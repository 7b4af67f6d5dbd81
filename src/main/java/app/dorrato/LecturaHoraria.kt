package app.dorrato

import java.time.ZonedDateTime

/** Una hora de la serie de Open-Meteo con los valores que usa el panel del campo. */
data class LecturaHoraria(
    val time: ZonedDateTime,
    val temperatura: Double?,
    val rocio: Double?,
    val lluvia: Double?,
    val humedadSuelo0a7: Double?,
    val humedadSuelo7a28: Double?,
    val temperaturaSuelo0: Double?,
    val temperaturaSuelo6: Double?,
    val cotaIsoCero: Double?,
    val vientoKmh: Double?,
    val radiacion: Double?,
    val visibilidad: Double?,
)
