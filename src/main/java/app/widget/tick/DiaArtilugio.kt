package app.widget.tick

/**
 * Predicción de un día del artilugio.
 */
data class DiaArtilugio(
    val etiqueta: String,
    val esHoy: Boolean,
    val icono: Int,
    val maxima: String,
    val minima: String,
    val descripcion: String,
)
