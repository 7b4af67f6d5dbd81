package app.weather.ui

import java.time.LocalDateTime

/**
 * Plain holder of chart inputs. Data-class equality compares every field, including both lists.
 */
internal data class DatosSerieGrafico(
    val serie: List<WeatherHour>,
    val horasGrafico: List<LocalDateTime>,
    val usaModeloQuinceMin: Boolean,
    val minTemp: Double,
    val maxTemp: Double,
    val maxTempEscala: Double,
    val indiceMinTemp: Int,
    val indiceMaxTemp: Int,
    val barras: List<ChartPoint>,
    val maxProbabilidad: Int,
    val maxMmVentana: Double,
    val hayPrecipitacionVentana: Boolean
)
