/*
 * Serializable hourly visibility sample in metres; esNoche defaults to false when absent.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PuntoVisibilidad(
    val horaTexto: String,
    val metros: Int,
    val esNoche: Boolean = false
)
