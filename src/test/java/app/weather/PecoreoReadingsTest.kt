/*
 * Builds hourly forecasts and confinement days around a fixed Monday. It then checks four
 * functions: lecturaSemanaPecoreo for per-day flight hours, colour and confidence;
 * lecturaDiasEncierro for the longest run of shut days; lineaContrasteCordal for the
 * ridge-to-valley temperature line; and motivoIcono for the icon reason chosen from a list of
 * alerts. The builders keep every value fixed except the one each case varies, so a single change
 * decides each outcome.
 */
package app.weather

import app.forecast.TipoAvisoIcono
import app.forecast.motivoIcono
import eus.ordunte.core.model.AvisoMeteorologico
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoHora
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalTime

/** The beekeeping view's readings: week, confinement, ridge contrast and the mark's icon reason. */
class PecoreoReadingsTest {
    private val lunes = LocalDate.of(2026, 5, 11)

    /**
     * Every hour is 20 °C, with 8 km/h wind and 500 W/m² of radiation. Only the day, the hour and
     * the rain vary.
     */
    private fun hora(dia: LocalDate, h: Int, lluviaMm: Double) = PronosticoHora(
        horaTexto = "%02d:00".format(h),
        timestampSegundos = dia.atTime(h, 0).atZone(IsoDateTimes.zone).toEpochSecond(),
        temperatura = 20.0, sensacionTermica = 20.0, probabilidadPrecipitacion = 40, precipitacionMm = lluviaMm,
        estadoCielo = SkyCondition2.POCO_NUBOSO, velocidadVientoKmH = 8.0, direccionViento = WindDirection.NORTE,
        rachaVientoKmH = 15.0, humedadRelativa = 60, radiacionWm2 = 500.0,
    )

    /** A day without series has no hours (not 0); today, the next two days, then far days. */
    @Test
    fun weekHoursAndConfidence() {
        // This builds four days with hours 10 to 12, and only day 1 has 2.0 mm of rain in each
        // hour.
        val horas = (0L until 4L).flatMap { d -> (10..12).map { h -> hora(lunes.plusDays(d), h, if (d == 1L) 2.0 else 0.0) } }
        val semana = lecturaSemanaPecoreo(horas, lunes, LocalTime.of(21, 0), LocalTime.of(7, 0)).days
        // Days 0, 2 and 3 give 3 flight hours each. Rainy day 1 gives 0, not null, and is ROJO.
        // Days 4 to 6 have no hours and give null.
        assertEquals(listOf(3, 0, 3, 3, null, null, null), semana.map { it.horasDeVuelo })
        assertEquals(TrafficLightColor.ROJO, semana[1].color)
        // Confidence is HOY for today, CERCANO for the next two days and LEJANO from the fourth
        // day on.
        assertEquals(
            listOf(ProximityLevel.HOY, ProximityLevel.CERCANO, ProximityLevel.CERCANO, ProximityLevel.LEJANO),
            semana.take(4).map { it.confianza },
        )
    }

    /** The longest run of shut days counts; a day with a flight hour or without data breaks it. */
    @Test
    fun confinementIsTheLongestRunOfShutDays() {
        // An hour with 0.0 mm of rain is a flight hour, and a null rain value means no data.
        fun dia(vararg lluvias: Double?) = ConfinementDay(lunes, lluvias.map { ConfinementHour(20.0, it, 8.0, 15.0, 500.0) })
        val cerrado = dia(2.0, 1.0)
        val abierto = dia(2.0, 0.0)
        val sinDato = dia(2.0, null)
        // The runs are shut, open, shut-shut, no data and shut, so the longest run is 2, which
        // gives AMBAR.
        val dos = lecturaDiasEncierro(listOf(cerrado, abierto, cerrado, cerrado, sinDato, cerrado))!!
        assertEquals(2 to TrafficLightColor.AMBAR, dos.days to dos.color)
        // Three shut days in a row give ROJO.
        val tres = lecturaDiasEncierro(listOf(abierto, cerrado, cerrado, cerrado))!!
        assertEquals(3 to TrafficLightColor.ROJO, tres.days to tres.color)
        // An open day next to a day without hours gives 0 and VERDE. Two days without hours give
        // null.
        assertEquals(0 to TrafficLightColor.VERDE, lecturaDiasEncierro(listOf(abierto, dia()))!!.let { it.days to it.color })
        assertEquals(null, lecturaDiasEncierro(listOf(dia(), dia())))
        // An hour without temperature is no data too, not a crash.
        val sinTemperatura = ConfinementDay(lunes, listOf(ConfinementHour(null, 0.0, 8.0, 15.0, 500.0)))
        // The null-temperature day breaks the run, so the two shut days on either side each count
        // 1.
        assertEquals(1, lecturaDiasEncierro(listOf(cerrado, sinTemperatura, cerrado))!!.days)
    }

    /** Cerroja warmer than the valley is an inversion; the icon follows the most severe alert with an icon. */
    @Test
    fun ridgeContrastAndIconReason() {
        // 9.0 °C on the ridge against a valley of 6.5 °C is 2.5 °C warmer. The 4.0 °C reading
        // below is 2.5 °C colder.
        val inversion = lineaContrasteCordal(LecturaCerroja("08:00", 9.0, 80, 0.0, 1040), 6.5)!!
        assertEquals(2.5, inversion.contrastDifference, 1e-9)
        assertTrue(inversion.phrase, inversion.phrase.startsWith("Cerroja (1040 m) 2,5 °C más templada"))
        assertTrue(lineaContrasteCordal(LecturaCerroja("08:00", 4.0, 80, 0.0, 1040), 6.5)!!.phrase.contains("2,5 °C más fría"))

        fun aviso(nivel: AlertLevel, tipo: WarningType) = AvisoMeteorologico("id", "t", "d", nivel, tipo, "", "")
        val ahora = WindowPecoreoReading(DayStatus.FAVORABLE, TrafficLightColor.VERDE, "Ventana abierta")
        val avisos = listOf(
            aviso(AlertLevel.VERDE, WarningType.HELADAS_VALLE),
            aviso(AlertLevel.AMARILLO, WarningType.LLUVIA_PERSISTENTE),
            aviso(AlertLevel.NARANJA, WarningType.NIEVE_COTAS_BAJAS),
            aviso(AlertLevel.ROJO, WarningType.VIENTO_SUR_RACHAS),
        )
        // The ROJO wind alert is passed over, so the NARANJA snow alert decides NEVADAS.
        assertEquals(TipoAvisoIcono.NEVADAS, motivoIcono(avisos, ahora))
        // A VERDE frost alert on its own gives NINGUNO.
        assertEquals(TipoAvisoIcono.NINGUNO, motivoIcono(avisos.take(1), ahora))
        // With no alerts and no data, the reason is HUECO.
        assertEquals(TipoAvisoIcono.HUECO, motivoIcono(emptyList(), ahora.copy(state = DayStatus.SIN_DATOS)))
    }
}
