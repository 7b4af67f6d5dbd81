package app.weather

import eus.ordunte.core.model.LecturaCerroja
import kotlin.math.abs

data class ContrastLine(val phrase: String, val contrastDifference: Double) {
    /**
     * contrastDifference prints as diferenciaC, so the label differs from the property name.
     */
    override fun toString(): String = "LineaContrasteCordal(frase=$phrase, diferenciaC=$contrastDifference)"
}

/**
 * Contraste del cordal: la temperatura de Cerroja menos la del valle. Cerroja más templada que el
 * fondo es inversión: el aire frío se queda abajo y la salida se retrasa. Sin lectura de Cerroja, null.
 */
internal fun lineaContrasteCordal(cerroja: LecturaCerroja?, valleC: Double): ContrastLine? {
    if (cerroja == null) return null
    val diferencia = cerroja.temperaturaC - valleC
    val cifra = WeatherFormat.formatOneDecimal(abs(diferencia))
    val frase = if (diferencia > 0.0) {
        "Cerroja (${cerroja.cotaMetros} m) $cifra °C más templada que el valle: inversión, el fondo tarda en calentar"
    } else {
        "Cerroja (${cerroja.cotaMetros} m) $cifra °C más fría que el valle"
    }
    return ContrastLine(frase, diferencia)
}
