package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Frase del valle con su tipo y autor.
 */
@Serializable
data class FraseDelValle(
    val frase: String,
    val tipo: String = "",
    val autor: String = ""
)
