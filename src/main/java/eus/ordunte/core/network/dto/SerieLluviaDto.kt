/*
 * Models a serializable daily series: summary counts and a completeness flag, a total, per-day
 * DiaDeLluviaDto entries and notice strings.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When keys are omitted, zona_horaria becomes Europe/Madrid, serie and avisos become empty lists,
 * and total_mm and estacion become null. origen, dias_pedidos, dias_con_dato and completa must be
 * present.
 */
@Serializable
data class SerieLluviaDto(
    val origen: String,
    val estacion: String? = null,
    @SerialName("zona_horaria") val zonaHoraria: String = "Europe/Madrid",
    @SerialName("dias_pedidos") val diasPedidos: Int,
    @SerialName("dias_con_dato") val diasConDato: Int,
    val completa: Boolean,
    @SerialName("total_mm") val totalMm: Double? = null,
    val serie: List<DiaDeLluviaDto> = emptyList(),
    val avisos: List<String> = emptyList(),
)
