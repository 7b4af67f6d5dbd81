/*
 * Serializable reading pairing a phrase with humidity, wind and optional dew-point depression.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LecturaAireDePerro(
    val frase: String,
    val humedadPct: Int,
    val depresionPuntoRocioC: Double? = null,
    val vientoKmH: Double,
)
