/*
 * Serializable value in which only frase is required, so encoded input may leave out any other
 * field.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LecturaPolen(
    val frase: String,
    val nivel: String = "bajo",
    val etiquetaCorta: String = "",
    val valorNumerico: Double? = null,
    val soloGramineas: Boolean = false
)
