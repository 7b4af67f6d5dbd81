package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

/** Un fotograma del radar: marca de tiempo y ruta. */
@Serializable
data class RainViewerFotogramaDto(
    val time: Long,
    val path: String,
)
