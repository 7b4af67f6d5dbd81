package app.weather

data class ContrastLine(val phrase: String, val contrastDifference: Double) {
    /**
     * contrastDifference prints as diferenciaC, so the label differs from the property name.
     */
    override fun toString(): String = "LineaContrasteCordal(frase=$phrase, diferenciaC=$contrastDifference)"
}
