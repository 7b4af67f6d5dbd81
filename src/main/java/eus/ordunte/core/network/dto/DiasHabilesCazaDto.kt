/*
 * Maps one JSON object whose tipo key is required; an absent dias decodes to an empty list and an
 * absent texto to null.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiasHabilesCazaDto(
    @SerialName("tipo") val tipo: String,
    @SerialName("dias") val dias: List<String> = emptyList(),
    @SerialName("texto") val texto: String? = null,
)
