package app.weather

/** Marca del eje horizontal por mes. */
data class MonthAxisMark(val fraction: Float, val label: String) {
    /**
     * Two marks are equal only when both fraction and label match.
     */
    override fun toString(): String = "MarcaMesEje(fraccion=$fraction, etiqueta=$label)"
}
