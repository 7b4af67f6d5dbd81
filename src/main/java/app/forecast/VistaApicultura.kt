/*
 * Bundles every reading the beekeeping forecast view can show, each null when absent, together
 * with two display flags, an icon reason and a list of sources.
 */
package app.forecast

import app.weather.ContrastLine
import app.weather.ConfinementDaysReading
import app.weather.DayWindowReading
import app.weather.DroughtPecoreoReading
import app.weather.PecoreoOriginLine
import app.weather.WeeklyPecoreoReading
import app.weather.WindowPecoreoReading
import eus.ordunte.core.model.LecturaHeladaNoche

data class VistaApicultura(
    val muestraTarjetaSinDato: Boolean,
    val muestraCarga: Boolean,
    val ventana: WindowPecoreoReading?,
    val ventanaDia: DayWindowReading?,
    val semana: WeeklyPecoreoReading?,
    val lineaCerroja: ContrastLine?,
    val procedencia: PecoreoOriginLine?,
    val motivoIcono: TipoAvisoIcono,
    val helada: LecturaHeladaNoche?,
    val sequia: DroughtPecoreoReading?,
    val encierro: ConfinementDaysReading?,
    val fuentes: List<Any>
) {
    /**
     * True when at least one of the window, today's window or the weekly reading is set.
     */
    fun hasVentanaOrSemana(): Boolean {
        return ventana != null || ventanaDia != null || semana != null
    }

    fun hasHelada(): Boolean = helada != null
    fun hasSequia(): Boolean = sequia != null
    fun hasEncierro(): Boolean = encierro != null
}
