/*
 * Radar response holding past frames; a missing past field decodes as an empty list.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RainViewerRadarDto(
    val past: List<RainViewerFotogramaDto> = emptyList(),
)
