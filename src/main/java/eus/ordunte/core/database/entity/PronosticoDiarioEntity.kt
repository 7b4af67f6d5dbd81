package eus.ordunte.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.weather.SkyCondition2

/**
 * Pronóstico para un único día. periodosJson guarda los periodos del día serializados.
 */
@Entity(tableName = "pronostico_diario")
data class PronosticoDiarioEntity(
    @PrimaryKey val fecha: String,
    val diaSemana: String,
    val temperaturaMinima: Double,
    val temperaturaMaxima: Double,
    val humedadMinima: Int,
    val humedadMaxima: Int,
    val probabilidadLluviaMaxima: Int,
    val cotaNieveMinimaMetros: Int?,
    val estadoCieloPrincipal: SkyCondition2,
    val indiceUVMaximo: Int,
    val periodosJson: String,
    val precipitacionSumaMm: Double? = null
)
