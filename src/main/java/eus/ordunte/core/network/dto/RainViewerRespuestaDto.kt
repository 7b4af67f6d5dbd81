/*
 * Serializable RainViewer reply: host is required, while generated and radar may be absent.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RainViewerRespuestaDto(
    val host: String,
    val generated: Long? = null,
    val radar: RainViewerRadarDto? = null
)
