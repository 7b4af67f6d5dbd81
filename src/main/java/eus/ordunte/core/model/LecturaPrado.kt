/*
 * Serializable value whose frase and both Mm Doubles are required, while humedadSueloM3 may be
 * omitted.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LecturaPrado(
    val frase: String,
    val lluviaUltimas24hMm: Double,
    val lluviaProximas48hMm: Double,
    val humedadSueloM3: Double? = null
)
