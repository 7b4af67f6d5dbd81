package app.weather

// Clase de datos inmutable con la lectura de un tipo de polen y su nivel.
data class PollenSlice(
    val name: String,
    val value: Double,
    val parteFrase: String,
    val etiquetaCorta: String,
    val level: String
) {
    /**
     * The text uses labels that differ from the property names, so logs show nombre, valor and
     * nivel.
     */
    override fun toString(): String =
        "TrozoPolen(nombre=$name, valor=$value, parteFrase=$parteFrase, etiquetaCorta=$etiquetaCorta, nivel=$level)"
}
