/*
 * Serializable daily forecast summary holding date labels, temperature and humidity ranges,
 * maximum rain probability, a sky condition and nested periods.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.SkyCondition2

/**
 * Fields with defaults may be missing from decoded input, leaving snow level and precipitation sum
 * null.
 */
@Serializable
data class PronosticoDia(
    val fecha: String,
    val diaSemana: String,
    val temperaturaMinima: Double,
    val temperaturaMaxima: Double,
    val humedadMinima: Int,
    val humedadMaxima: Int,
    val probabilidadLluviaMaxima: Int,
    val cotaNieveMinimaMetros: Int? = null,

    val estadoCieloPrincipal: SkyCondition2,

    val indiceUVMaximo: Int = 0,

    val periodos: List<PronosticoPeriodo> = emptyList(),

    val precipitacionSumaMm: Double? = null
)
