package app.weather

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

object NightHours {
    val zone: ZoneId = IsoDateTimes.zone
    private val nightStart: LocalTime = JobSchedulingUtils.nightTime()
    private val nightEnd: LocalTime = JobSchedulingUtils.morningTime()

    /**
     * Devuelve true si [horaLocal] es de noche.
     *
     * Con [alba] y [ocaso]: noche si < alba  OR  ≥ (ocaso truncado a la hora inferior).
     *
     * Sin alguno de los dos: horario fijo noche/mañana.
     */
    fun isNight(
        horaLocal: LocalTime,
        alba: LocalTime? = null,
        ocaso: LocalTime? = null,
    ): Boolean {
        // If only one of alba and ocaso is known, both are ignored and the fixed schedule applies.
        if (alba == null || ocaso == null) return isOutsideNight(horaLocal, alba, ocaso)
        // ocaso is truncated to the hour: with ocaso at 21:40, night starts at 21:00.
        return if (horaLocal.isBefore(alba)) true
        else !horaLocal.isBefore(ocaso.truncatedTo(ChronoUnit.HOURS))
    }

    fun isOutsideNight(
        horaLocal: LocalTime,
        alba: LocalTime? = null,
        ocaso: LocalTime? = null,
    ): Boolean {
        if (alba != null && ocaso != null) {
            // Fuera del intervalo [alba, ocaso].
            if (horaLocal.isBefore(alba)) return true
            // isAfter makes both ends of [alba, ocaso] count as day.
            return horaLocal.isAfter(ocaso)
        }
        // The OR treats the fixed night as wrapping past midnight. Both nightStart and nightEnd
        // themselves count as night.
        return !horaLocal.isBefore(nightStart) || !horaLocal.isAfter(nightEnd)
    }

    /**
     * Converted in the zone of IsoDateTimes, so it agrees with the times parsed there.
     */
    fun fromEpochSeconds(segundos: Long): LocalTime =
        Instant.ofEpochSecond(segundos).atZone(zone).toLocalTime()
}
