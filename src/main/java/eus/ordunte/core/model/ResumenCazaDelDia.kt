package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Agregación por franjas del día sobre las series horarias del modelo.
 *
 * Cada [FranjaViento] agrega las lecturas del modelo que caen dentro de esa
 * franja.
 */
@Serializable
data class ResumenCazaDelDia(
    val franjas: List<FranjaViento> = emptyList(),
    /** Tendencia de presión con su etiqueta legible. */
    val tendenciaPresion: TendenciaPresion? = null,
    /** Lectura de Aire de Perro. */
    val aireDePerro: LecturaAireDePerro? = null,
    /** Visibilidad (m) más cercana al instante objetivo. */
    val visibilidadMetros: Int? = null,
    /** Serie horaria de visibilidad. */
    val serieVisibilidad: List<PuntoVisibilidad> = emptyList(),
    /** Indica si la hora de [visibilidadMetros] es nocturna. */
    val visibilidadEsNoche: Boolean = false,
    val nubosidadPct: Int? = null,
    /** Precipitación acumulada (mm) en las últimas 48 h. */
    val lluviaUltimas48hMm: Double? = null,
    val termica: LecturaTermicaLadera? = null,
) {
    /**
     * The four ranges cover hours 0 to 23 without gap or overlap, so each hour of the day falls in
     * exactly one franja. An hour outside 0..23 matches none. The list runs in chronological
     * order, starting at midnight.
     */
    companion object {
        /**
         * Grid fijo de franjas del día (6h cada una, por hora):
         * Madrugada 0-5, Mañana 6-11, Tarde 12-17, Noche 18-23.
         */
        val franjasDelDia: List<Pair<String, IntRange>> = listOf(
            "Madrugada" to 0..5,
            "Mañana" to 6..11,
            "Tarde" to 12..17,
            "Noche" to 18..23,
        )
    }
}
