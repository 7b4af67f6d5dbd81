/*
 * Checks MoonPhase.at at the instants of a known new moon and a known full moon. It then checks
 * SunCalc.findMoonWindow against SunCalc.altitude at fixed valley coordinates, so the two
 * functions must agree on when the moon is above the horizon.
 */
package app.weather

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

class MoonRulesTest {

    /** Phase, illumination and next main phase on the new and full moons of January 2024. */
    @Test
    fun phaseAndIlluminationOnKnownDates() {
        val nueva = MoonPhase.at(Instant.parse("2024-01-11T11:57:00Z"))
        assertEquals(NewMoonPhase.INSTANCE, nueva.phase)
        assertEquals(0, nueva.illuminationPercent())
        assertEquals(FirstQuarterLunarPhase.INSTANCE, nueva.nextPrincipal)
        // formattedDate gives a day number and an abbreviated Spanish month, a week after the new
        // moon here.
        assertEquals("18 ene", nueva.formattedDate())
        assertTrue(nueva.waxing)

        val llena = MoonPhase.at(Instant.parse("2024-01-25T17:54:00Z"))
        assertEquals(FullMoonPhase.INSTANCE, llena.phase)
        assertEquals(100, llena.illuminationPercent())
        assertEquals(LastQuarterLunarPhase.INSTANCE, llena.nextPrincipal)
    }

    /** The window holds the moment exactly when the moon is up; at noon it is the evening rise. */
    @Test
    fun moonWindowFollowsTheMoonAltitude() {
        val fecha = LocalDate.of(2024, 1, 25)
        val zona = IsoDateTimes.zone
        // The three times are night, noon and late evening. For each, progress strictly between 0
        // and 1 must match a positive altitude.
        for (hora in listOf(LocalTime.of(3, 0), LocalTime.of(12, 0), LocalTime.of(22, 0))) {
            val ventana = SunCalc.findMoonWindow(fecha, hora)
            val progreso = ventana.progressBetween(hora)!!
            val arriba = SunCalc.altitude(fecha.atTime(hora).atZone(zona), 43.224981, -3.360792) > 0
            assertEquals("$hora $ventana", arriba, progreso > 0f && progreso < 1f)
        }
        // In the noon window, rise is the evening rise.
        val salida = SunCalc.findMoonWindow(fecha, LocalTime.NOON).rise!!
        // The altitude is positive 6 minutes after the rise and negative 6 minutes before it, so
        // the rise is accurate to within 6 minutes.
        assertTrue(SunCalc.altitude(fecha.atTime(salida.plusMinutes(6)).atZone(zona), 43.224981, -3.360792) > 0)
        assertTrue(SunCalc.altitude(fecha.atTime(salida.minusMinutes(6)).atZone(zona), 43.224981, -3.360792) < 0)
    }
}
