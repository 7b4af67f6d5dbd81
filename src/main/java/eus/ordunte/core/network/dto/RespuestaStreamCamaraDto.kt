/*
 * Serializable camera stream reply whose four string fields all default to null when missing.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RespuestaStreamCamaraDto(
    val id: String? = null,
    val hls: String? = null,
    val status: String? = null,
    val poster: String? = null
)
