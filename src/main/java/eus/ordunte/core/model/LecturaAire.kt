/*
 * Serializable air reading whose European index maps to one of five quality labels.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LecturaAire(
    val indiceEuropeo: Int,
    val polvo: Double? = null,
) {
    /**
     * Bands are checked upward, so 45 yields regular and 80 or more yields muy mala.
     */
    fun calidad(): String = when {
        indiceEuropeo < 20 -> "buena"
        indiceEuropeo < 40 -> "aceptable"
        indiceEuropeo < 60 -> "regular"
        indiceEuropeo < 80 -> "mala"
        else -> "muy mala"
    }
}
