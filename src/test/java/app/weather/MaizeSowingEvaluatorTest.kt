/*
 * Tests MaizeSowingEvaluator.evaluate through two helpers. siembra fixes a May date and varies
 * only the two soil temperatures. picado fixes a September date, with soil at 15 °C, and varies
 * soil moisture, rain and 48 hourly rain values. Both helpers read only estado (and, in one case,
 * profundidadCm) from the result.
 */
package app.weather

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class MaizeSowingEvaluatorTest {

    private fun siembra(suelo6: Double?, suelo0: Double? = null) =
        MaizeSowingEvaluator.evaluate(suelo6, suelo0, false, LocalDate.of(2026, 5, 10), null, null, null, emptyList())

    private fun picado(humedad: Double?, lluvia: Double?, horas: List<Double?>) =
        MaizeSowingEvaluator.evaluate(15.0, null, null, LocalDate.of(2026, 9, 20), lluvia, humedad, null, horas).estado

    /** Sowing rates the soil at 12 and 10 °C, the 6 cm layer before the 0 cm model. */
    @Test
    fun sowingThresholds() {
        assertEquals(SowingStatus.APTO, siembra(12.0).estado)
        // 11.9 °C falls under 12 at 6 cm, and the warmer 0 cm reading of 14.0 is ignored because
        // the 6 cm layer comes first. The result is LIMITE, with a depth of 6.
        assertEquals(SowingStatus.LIMITE, siembra(11.9, 14.0).estado)
        assertEquals(6, siembra(11.9, 14.0).profundidadCm)
        // With no 6 cm reading, the 0 cm value is used, and 9.9 falls under 10, giving FRIO.
        assertEquals(SowingStatus.FRIO, siembra(null, 9.9).estado)
        assertEquals(SowingStatus.SIN_DATOS, siembra(null).estado)
        // Warm soil in July still gives TARDIO, because the date decides it.
        assertEquals(SowingStatus.TARDIO, MaizeSowingEvaluator.evaluate(15.0, null, null, LocalDate.of(2026, 7, 15), null, null, null, emptyList()).estado)
    }

    /** Silage: wet soil or heavy rain is mud, recent rain is caution, otherwise favourable. */
    @Test
    fun silageThresholds() {
        val seco = List(48) { 0.0 }
        // A moisture of 0.35, or 12 mm of rain on the next line, is enough on its own to give mud.
        assertEquals(SowingStatus.COSECHA_DESFAVORABLE, picado(0.35, null, seco))
        assertEquals(SowingStatus.COSECHA_DESFAVORABLE, picado(null, 12.0, seco))
        // One wet hour among the 48, at index 30 here or at index 10 with only 0.5 mm on the next
        // line, lowers the result to caution.
        assertEquals(SowingStatus.COSECHA_PRECAUCION, picado(0.3, 2.0, List(48) { if (it == 30) 3.0 else 0.0 }))
        assertEquals(SowingStatus.COSECHA_PRECAUCION, picado(0.3, 2.0, List(48) { if (it == 10) 0.5 else 0.0 }))
        assertEquals(SowingStatus.COSECHA_FAVORABLE, picado(0.3, 2.0, seco))
    }
}
