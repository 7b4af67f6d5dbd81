/*
 * Tests WindowEvaluator.evaluate on a day of hours built by hora. Each hour has its own
 * temperature, rain and radiation, a night of 21:00 to 07:00, and a date that must match the
 * series for any segments to appear.
 */
package app.weather

import eus.ordunte.core.model.PronosticoHora
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.LocalTime

class WindowEvaluatorTest {

    private fun hora(h: Int, temp: Double, lluviaMm: Double = 0.0, sol: Double? = 500.0) = PronosticoHora(
        horaTexto = "%02d:00".format(h),
        timestampSegundos = LocalDate.of(2026, 5, 10).atTime(h, 0).atZone(IsoDateTimes.zone).toEpochSecond(),
        temperatura = temp, sensacionTermica = temp, probabilidadPrecipitacion = 40, precipitacionMm = lluviaMm,
        estadoCielo = SkyCondition2.POCO_NUBOSO, velocidadVientoKmH = 8.0, direccionViento = WindDirection.NORTE,
        rachaVientoKmH = 15.0, humedadRelativa = 60, radiacionWm2 = sol,
    )

    /** Flight segments over a day: night hours out, rain in mm breaks a segment, hours joined. */
    @Test
    fun beeWindowSegmentsOverADay() {
        // The day's profile is 8 °C at 7–8 and 19–20; 14 °C with weak sun (100) at 9–11; 0.5 mm of
        // rain at 16; and 20 °C everywhere else. It is reversed so that input order cannot decide
        // the result.
        val horas = (0..23).map { h ->
            when (h) {
                in 7..8, 19, 20 -> hora(h, 8.0)
                in 9..11 -> hora(h, 14.0, sol = 100.0)
                16 -> hora(h, 20.0, lluviaMm = 0.5)
                else -> hora(h, 20.0)
            }
        }.reversed()
        val lectura = WindowEvaluator.evaluate(horas, "2026-05-10", null, LocalTime.of(21, 0), LocalTime.of(7, 0))

        assertEquals(SeriesState.TRAMOS, lectura.type)
        // Hours 9 to 15 make 7 and hours 17 to 18 make 2, for 9 in all. The rain at 16 splits the
        // segments, and 19 is too cold to count.
        assertEquals(
            listOf(FlightSegment("09:00", "16:00", DayStatus.FAVORABLE, 7), FlightSegment("17:00", "19:00", DayStatus.FAVORABLE, 2)),
            lectura.segments,
        )
        assertEquals(9, lectura.suitableHours)
        assertEquals(TrafficLightColor.VERDE, lectura.color)
        // Hours 9 to 11 alone make a MARGINAL segment. The string comparison keeps hours "00" to
        // "11".
        assertEquals(
            listOf(FlightSegment("09:00", "12:00", DayStatus.MARGINAL, 3)),
            WindowEvaluator.evaluate(horas.filter { it.horaTexto < "12" }, "2026-05-10", null, LocalTime.of(21, 0), LocalTime.of(7, 0)).segments,
        )
        // A date the series does not hold gives SIN_SERIE.
        assertEquals(SeriesState.SIN_SERIE, WindowEvaluator.evaluate(horas, "2026-05-11", null, LocalTime.of(21, 0), LocalTime.of(7, 0)).type)
    }
}
