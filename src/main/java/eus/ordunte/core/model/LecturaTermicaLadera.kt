package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.Orientacion
import app.weather.ThermalDirection

/**
 * Lectura cualitativa de orientación térmica para una franja.
 *
 *  - `franja`: cadena libre que identifica la franja.
 *  - La frase acompañante va en `etiquetaCualitativa`.
 */
@Serializable
data class LecturaTermicaLadera(
    val franja: String,
    /** Dirección térmica por orientación. */
    val porOrientacion: Map<Orientacion, ThermalDirection>,
    /** Frase cualitativa. */
    val etiquetaCualitativa: String,
) {
    /**
     * Two-argument form for callers without their own phrase: it always stores "Modelo
     * cualitativo." and only accepts an insertion-ordered LinkedHashMap.
     */
    constructor(franja: String, porOrientacion: LinkedHashMap<Orientacion, ThermalDirection>) :
        this(franja, porOrientacion, "Modelo cualitativo.")
}
