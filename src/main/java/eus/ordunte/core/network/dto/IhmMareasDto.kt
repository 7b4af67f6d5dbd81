/*
 * Three nested classes mirror the tide response. Every level has a default, so a missing mareas,
 * datos or marea key decodes to null or an empty list instead of throwing.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Respuesta de mareas del IHM: `{"mareas": {"puerto", "fecha", "datos": {"marea": [...]}}}`. */
@Serializable
data class IhmMareasDto(@SerialName("mareas") val contenedor: IhmMareasContenedorDto? = null)

/**
 * These keys match the property names, so no SerialName is needed.
 */
@Serializable
data class IhmMareasContenedorDto(
    val puerto: String? = null,
    val fecha: String? = null,
    val datos: IhmMareasDatosDto? = null,
)

@Serializable
data class IhmMareasDatosDto(@SerialName("marea") val puntos: List<IhmPuntoMareaDto> = emptyList())
