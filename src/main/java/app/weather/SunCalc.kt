/*
 * Computes an approximate moon altitude from a low-order ecliptic model and derives rise and set
 * times for one fixed point in a fixed zone. findMoonWindow asks findRiseAndSet for yesterday,
 * today and tomorrow. Each of those samples altitude every five minutes and calls
 * interpolateCrossing at each sign change. findMoonWindow then pairs each rise with a following
 * set and picks one window relative to the current time.
 */
package app.weather

import app.util.UtilidadFechas
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

internal object SunCalc {
    // Zona horaria fija usada en los calculos
    val zone: ZoneId = ZoneId.of("Europe/Madrid")

    // Coordenadas del punto para el que calculamos las salidas y puestas
    private const val LAT_SPAIN = 43.224981
    private const val LON_SPAIN = -3.360792

    // Devuelve la altitud aproximada de la luna sobre el horizonte.
    // Positiva = luna sobre el horizonte. Negativa = luna bajo el horizonte.
    fun altitude(time: ZonedDateTime, latitude: Double, longitude: Double): Double {
        // Only the instant matters, so the zone of time has no effect; epoch seconds become
        // fractional days, then a Julian date, then the days since J2000 that drive every angle
        // below.
        val instant = time.toInstant().epochSecond
        val unixDay = instant.toDouble() / 86400.0
        val julianDate = 2440587.5 + unixDay
        val daysSinceJ2000 = julianDate - 2451545.0

        // Each angle grows linearly in degrees per day and is never reduced here; the sine helpers
        // absorb whole turns.
        val meanAnomaly = 13.064993 * daysSinceJ2000 + 134.963
        val argumentOfLatitude = 13.22935 * daysSinceJ2000 + 93.272
        val meanLongitude = 13.176396 * daysSinceJ2000 + 218.316
        val doubleElongation = (12.190749 * daysSinceJ2000 + 297.85) * 2.0
        val sunMeanAnomaly = 0.98560028 * daysSinceJ2000 + 357.529

        // Longitud y latitud ecliptica de la luna (terminos periodicos principales)
        val eclipticLongitude = meanLongitude +
            6.289 * sinDegrees(meanAnomaly) -
            1.274 * sinDegrees(meanAnomaly - doubleElongation) +
            0.658 * sinDegrees(doubleElongation) -
            0.186 * sinDegrees(sunMeanAnomaly) +
            0.214 * sinDegrees(meanAnomaly * 2.0) -
            0.114 * sinDegrees(2.0 * argumentOfLatitude)
        val eclipticLatitude = 5.128 * sinDegrees(argumentOfLatitude)

        val obliquity = toRadians(23.4397)
        val eclipticLongitudeRadians = toRadians(eclipticLongitude)
        val eclipticLatitudeRadians = toRadians(eclipticLatitude)

        val rightAscension = atan2(
            cos(obliquity) * sin(eclipticLongitudeRadians) - sin(obliquity) * tan(eclipticLatitudeRadians),
            cos(eclipticLongitudeRadians)
        )
        // The argument is clamped to [-1, 1] so that rounding never pushes asin out of its domain
        // into NaN.
        val declination = asin(
            (sin(eclipticLongitudeRadians) * (sin(obliquity) * cos(eclipticLatitudeRadians)) +
                cos(obliquity) * sin(eclipticLatitudeRadians)).coerceIn(-1.0, 1.0)
        )

        // The double modulo folds negative atan2 results into [0, 360), e.g. -30 % 360 = -30, then
        // +360 = 330, and % 360 = 330.
        val rightAscensionDegrees = (Math.toDegrees(rightAscension) % 360.0 + 360.0) % 360.0
        val declinationDegrees = Math.toDegrees(declination)
        // Sidereal time is reduced before longitude is added, so it is folded again; the hour
        // angle is then local sidereal time minus right ascension, also in [0, 360).
        val siderealTime = (360.98564736629 * daysSinceJ2000 + 280.46061837) % 360.0 + longitude
        val localSiderealTime = (siderealTime % 360.0 + 360.0) % 360.0
        val hourAngleDegrees = ((localSiderealTime - rightAscensionDegrees) % 360.0 + 360.0) % 360.0
        val hourAngleRadians = toRadians(hourAngleDegrees)
        val latitudeRadians = toRadians(latitude)
        val declinationRadians = toRadians(declinationDegrees)

        return Math.toDegrees(
            asin(
                (cos(hourAngleRadians) * (cos(declinationRadians) * cos(latitudeRadians)) +
                    sin(declinationRadians) * sin(latitudeRadians)).coerceIn(-1.0, 1.0)
            )
        )
    }

    /**
     * Builds at most two candidate windows; e.g. a rise yesterday at 22:10, a set today at 10:30
     * and a rise today at 23:05 give (22:10, 10:30) and, because today's set is not after today's
     * rise, (23:05, tomorrow's set).
     */
    fun findMoonWindow(date: LocalDate, now: LocalTime): MoonTimes {
        val yesterday = findRiseAndSet(UtilidadFechas.previousDay(date), LAT_SPAIN, LON_SPAIN, zone)
        val today = findRiseAndSet(date, LAT_SPAIN, LON_SPAIN, zone)
        val tomorrow = findRiseAndSet(UtilidadFechas.nextDay(date), LAT_SPAIN, LON_SPAIN, zone)

        val candidates = mutableListOf<MoonTimes>()

        val todaySet = today.set
        val todayRise = today.rise
        val yesterdayRise = yesterday.rise
        // A window carried over from yesterday needs today's set at or before today's rise, or no
        // rise today at all.
        if (todaySet != null && yesterdayRise != null && (todayRise == null || !todaySet.isAfter(todayRise))) {
            candidates += MoonTimes(rise = yesterdayRise, set = todaySet)
        }

        if (todayRise != null) {
            // Today's rise closes on today's set only when that set follows it; otherwise it runs
            // to tomorrow's set and is dropped if tomorrow has none.
            val endSunset = when {
                todaySet != null && todaySet.isAfter(todayRise) -> todaySet
                else -> tomorrow.set
            }
            if (endSunset != null) {
                candidates += MoonTimes(rise = todayRise, set = endSunset)
            }
        }

        // With nothing to pair, today's raw times are returned, so either field may be null.
        if (candidates.isEmpty()) return today

        // Preference order: first candidate whose progressBetween(now) is strictly between 0 and
        // 1, then the first at or below 0, otherwise the last one.
        candidates.firstOrNull { candidate ->
            val progress = candidate.progressBetween(now)
            progress != null && progress > 0f && progress < 1f
        }?.let { return it }

        candidates.firstOrNull { candidate ->
            val progress = candidate.progressBetween(now)
            progress != null && progress <= 0f
        }?.let { return it }

        return candidates.last()
    }

    // Recorre el dia en pasos de 5 min y detecta cuando la altitud
    // cruza el horizonte (0 grados). Devuelve la hora de salida y de ocaso.
    private fun findRiseAndSet(date: LocalDate, latitude: Double, longitude: Double, zone: ZoneId): MoonTimes {
        // Sampling starts at local midnight and takes 288 five-minute steps; only the first rise
        // and the first set are kept, and a day without a crossing leaves that field null.
        val startOfDay = date.atStartOfDay(zone)
        var previousAltitude = altitude(startOfDay, latitude, longitude)
        var riseTime: LocalTime? = null
        var setTime: LocalTime? = null

        for (minutes in 5..1440 step 5) {
            val time = if (minutes == 1440) {
                UtilidadFechas.startOfNextDay(startOfDay)
            } else {
                startOfDay.plusMinutes(minutes.toLong())
            }
            val currentAltitude = altitude(time, latitude, longitude)

            // Salida de la luna: asciende por encima del horizonte
            if (riseTime == null && previousAltitude < 0.0 && currentAltitude >= 0.0) {
                // An altitude of exactly 0 counts as above the horizon, so a rise needs a negative
                // previous sample and a set a negative current one.
                riseTime = interpolateCrossing(
                    day = startOfDay,
                    startMinute = minutes - 5,
                    startAltitude = previousAltitude,
                    endMinute = minutes,
                    endAltitude = currentAltitude
                )?.let { UtilidadFechas.adjustTime(it) }?.let { UtilidadFechas.normalizeTime(it) }
            }
            // Ocaso de la luna: desciende por debajo del horizonte
            if (setTime == null && previousAltitude >= 0.0 && currentAltitude < 0.0) {
                setTime = interpolateCrossing(
                    day = startOfDay,
                    startMinute = minutes - 5,
                    startAltitude = previousAltitude,
                    endMinute = minutes,
                    endAltitude = currentAltitude
                )?.let { UtilidadFechas.adjustTime(it) }?.let { UtilidadFechas.normalizeTime(it) }
            }
            previousAltitude = currentAltitude
        }

        return MoonTimes(rise = riseTime, set = setTime)
    }

    // Interpola linealmente para encontrar el momento exacto del cruce del horizonte
    private fun interpolateCrossing(
        day: ZonedDateTime,
        startMinute: Int,
        startAltitude: Double,
        endMinute: Int,
        endAltitude: Double
    ): LocalTime? {
        // Linear root between the two samples; near-equal altitudes give fraction 0 instead of
        // dividing by almost zero. Example: -0.4 then 0.6 gives 0.4, so startMinute plus 2.
        val fraction = if (abs(endAltitude - startAltitude) < 1e-9) {
            0.0
        } else {
            (-startAltitude / (endAltitude - startAltitude)).coerceIn(0.0, 1.0)
        }
        val minute = startMinute + fraction * (endMinute - startMinute)
        // The minute is truncated to a whole minute; a crossing landing on minute 1440 yields
        // null.
        return if (minute < 0.0 || minute >= 1440.0) null else day.plusMinutes(minute.toLong()).toLocalTime()
    }

    private fun toRadians(degrees: Double): Double = degrees * kotlin.math.PI / 180.0
    private fun sinDegrees(degrees: Double): Double = sin(toRadians(degrees))
}
