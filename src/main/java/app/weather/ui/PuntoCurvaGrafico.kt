package app.weather.ui

import app.weather.SkyCondition

/**
 * Data class, so equality, hashing and copy cover all six fields.
 */
data class PuntoCurvaGrafico(
    val horaTexto: String,
    val timestampSegundos: Long,
    val temperatura: Double,
    val precipitacionMm: Double,
    val probabilidadPrecipitacion: Int,
    val estadoCielo: SkyCondition,
)
