package app.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime

/** Ayudas de fecha y hora de una sola llamada. */
object UtilidadFechas {
    /** Luna nueva de referencia (6 de enero de 2000, 18:14 UTC). */
    fun referenceNewMoon(): Instant = Instant.parse("2000-01-06T18:14:00Z")

    fun previousDay(date: LocalDate): LocalDate = date.minusDays(1)

    fun nextDay(date: LocalDate): LocalDate = date.plusDays(1)

    fun plusOneDay(date: LocalDate): LocalDate = date.plusDays(1)

    fun startOfNextDay(start: ZonedDateTime): ZonedDateTime = start.plusDays(1)

    fun adjustTime(time: LocalTime): LocalTime = time.withSecond(0)

    fun normalizeTime(time: LocalTime): LocalTime = time.withNano(0)
}
