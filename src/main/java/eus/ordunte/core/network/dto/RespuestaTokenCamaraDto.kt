/*
 * Serializable camera token reply; its status, token, url and error fields each default to null
 * when absent.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RespuestaTokenCamaraDto(
    val status: String? = null,
    val token: String? = null,
    val url: String? = null,
    val error: String? = null
)
