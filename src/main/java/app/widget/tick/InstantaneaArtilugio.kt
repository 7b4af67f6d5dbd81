package app.widget.tick

/**
 * Estado concreto que alimenta al artilugio meteo.
 */
internal data class InstantaneaArtilugio(
    val hora: String,
    val fecha: String,
    val temperatura: String,
    val lugarODato: String,
    val iconoActual: Int,
    val descripcionActual: String,
    val dias: List<DiaArtilugio>,
)
