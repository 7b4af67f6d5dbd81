/*
 * Serializable period bounded by inicio and fin strings, optionally labelled.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PeriodoCazaDto(
    val inicio: String,
    val fin: String,
    val etiqueta: String? = null,
)
