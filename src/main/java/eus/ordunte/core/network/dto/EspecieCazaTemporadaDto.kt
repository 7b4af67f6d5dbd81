/*
 * Maps one JSON object with required clave and nombre, nesting lists of PeriodoCazaDto and
 * HorarioCazaDto and an optional DiasHabilesCazaDto.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dias_habiles key fills diasHabiles; absent lists decode as empty, and an absent dias_habiles
 * as null.
 */
@Serializable
data class EspecieCazaTemporadaDto(
    @SerialName("clave") val clave: String,
    @SerialName("nombre") val nombre: String,
    @SerialName("periodos") val periodos: List<PeriodoCazaDto> = emptyList(),
    @SerialName("dias_habiles") val diasHabiles: DiasHabilesCazaDto? = null,
    @SerialName("horarios") val horarios: List<HorarioCazaDto> = emptyList(),
)
