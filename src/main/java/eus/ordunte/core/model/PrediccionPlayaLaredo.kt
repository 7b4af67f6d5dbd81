/*
 * Holds one serializable beach forecast for a single beach, with every weather field optional,
 * today's tides and a flag saying whether there is beach data worth showing.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty object decodes to the Laredo name with no data.
 * hasData has no backing field and is not serialized; it treats blank strings as missing and
 * ignores maximum temperature, wind and tides, so a forecast with only those set gives false.
 */
@Serializable
data class PrediccionPlayaLaredo(
    val nombrePlaya: String = "La Salve (Laredo)",
    val estadoCieloManana: String? = null,
    val estadoCieloTarde: String? = null,
    val temperaturaMax: Double? = null,
    val temperaturaAgua: Double? = null,
    val oleajeManana: String? = null,
    val oleajeTarde: String? = null,
    val vientoManana: String? = null,
    val vientoTarde: String? = null,
    val sensacionTermicaDescriptiva: String? = null,
    val indiceUvPlaya: Int? = null,
    /** Mareas de hoy. */
    val mareasHoy: List<MareaPunto> = emptyList(),
    /** Etiqueta del puerto de las mareas. */
    val etiquetaPuertoMareas: String? = null,
) {
    /** Indica si hay algún dato de playa que mostrar. */
    val hasData: Boolean get() = temperaturaAgua != null || !oleajeManana.isNullOrBlank() || 
                                   !oleajeTarde.isNullOrBlank() || 
                                   sensacionTermicaDescriptiva.isNullOrBlank().not() || 
                                   indiceUvPlaya != null || 
                                   !estadoCieloManana.isNullOrBlank() || 
                                   !estadoCieloTarde.isNullOrBlank()
}
