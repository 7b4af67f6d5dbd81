/*
 * Serializable record of one day's hunting data: date, status, optional season, schedule and link,
 * plus species, notices and seals.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName binds the snake_case keys; absent lists decode as empty, absent optionals as null.
 */
@Serializable
data class CazaHoyDto(
    val fecha: String,
    val temporada: String? = null,
    val estado: String,
    @SerialName("horario_general") val horarioGeneral: HorarioCazaDto? = null,
    @SerialName("url_ortos_ocasos") val urlOrtosOcasos: String? = null,
    val especies: List<EspecieCazaHoyDto> = emptyList(),
    val avisos: List<String> = emptyList(),
    val sellos: List<SelloCazaDto> = emptyList()
)
