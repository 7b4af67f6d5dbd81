package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Imagen del valle, identificada por carpeta y archivo.
 */
@Serializable
data class FotoDelValle(
    val carpeta: String,
    val archivo: String,
    val titulo: String,
    val credito: String = ""
)
