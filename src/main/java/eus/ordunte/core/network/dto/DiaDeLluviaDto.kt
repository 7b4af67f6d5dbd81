/*
 * Serializable single-day rain entry; mm may be absent, parcial defaults false.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DiaDeLluviaDto(
    val dia: String,
    val mm: Double? = null,
    val parcial: Boolean = false
)
