package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Precipitación total diaria (mm).
 */
@Serializable
data class PuntoLluviaDiaria(
    val fecha: String,
    val mm: Double
)
