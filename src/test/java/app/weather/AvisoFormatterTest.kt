package app.weather

import eus.ordunte.core.model.AvisoMeteorologico
import org.junit.Assert.assertEquals
import org.junit.Test

class AvisoFormatterTest {

    private fun aviso(titulo: String, descripcion: String) =
        AvisoMeteorologico("a1", titulo, descripcion, AlertLevel.AMARILLO, WarningType.VIENTO_SUR_RACHAS, "", "")

    /** Title without level prefix or area, hour window with its date, body without tags and zones. */
    @Test
    fun alertFormatting() {
        val texto = AvisoFormatter.toAlert(aviso(
            "Aviso amarillo por rachas de viento sur. Bizkaia interior",
            "Aviso amarillo de 16:00 05-01-2025 CET (UTC+1) a 22:59 05-01-2025 CET (UTC+1). <b>Rachas</b> de 90 km/h en cumbres.",
        ))
        assertEquals(FormatoAviso("Aviso amarillo · Rachas de viento sur", "De 16:00 a 23:00 (5 de enero)", "Rachas de 90 km/h en cumbres.", "Aviso amarillo"), texto)

        val varios = AvisoFormatter.toAlert(aviso("Aviso amarillo", "Viento desde las 20:00 04/01/2025 hasta las 03:00 05/01/2025"))
        assertEquals("Aviso amarillo · Rachas de viento sur", varios.titular)
        assertEquals("Del 4 de enero (20:00) al 5 de enero (03:00)", varios.horario)
        // "de las … a las …", the common phrasing, gives the same window and leaves it out of the body.
        val conLas = AvisoFormatter.toAlert(aviso("Aviso amarillo", "Aviso amarillo de las 16:00 05-01-2025 CET (UTC+1) a las 22:59 05-01-2025 CET (UTC+1). Rachas de 90 km/h."))
        assertEquals("De 16:00 a 23:00 (5 de enero)" to "Rachas de 90 km/h.", conLas.horario to conLas.descripcionLimpia)
        assertEquals("Rachas muy fuertes de viento sur en cumbres y fondos de valle.", AvisoFormatter.toAlert(aviso("Aviso", "")).descripcionLimpia)
    }
}
