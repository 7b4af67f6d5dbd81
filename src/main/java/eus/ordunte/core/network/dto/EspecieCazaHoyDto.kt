/*
 * Maps one JSON object in which clave, nombre, estado and motivo are required strings, so decoding
 * fails when any of them is missing.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys cupo_diario and chaleco_obligatorio feed the camelCase properties; absent
 * horario and cupoDiario become null, chalecoObligatorio false, avisos empty.
 */
@Serializable
data class EspecieCazaHoyDto(
    @SerialName("clave") val clave: String,
    @SerialName("nombre") val nombre: String,
    @SerialName("estado") val estado: String,
    @SerialName("motivo") val motivo: String,
    @SerialName("horario") val horario: HorarioCazaDto? = null,
    @SerialName("cupo_diario") val cupoDiario: Int? = null,
    @SerialName("chaleco_obligatorio") val chalecoObligatorio: Boolean = false,
    @SerialName("avisos") val avisos: List<String> = emptyList(),
)
