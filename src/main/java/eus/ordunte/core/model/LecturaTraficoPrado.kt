package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.RoadStatus
import app.weather.TrafficLightColor

/**
 * Lectura de tráfico de prado: estado, color de semáforo, textos y los
 * valores de lluvia y humedad del suelo en que se basa (si se conocen).
 */
@Serializable
data class LecturaTraficoPrado(
    val estado: RoadStatus,
    val color: TrafficLightColor,
    val etiqueta: String,
    val frase: String,
    val lluviaUltimas24hMm: Double?,
    val humedadSuelo0a7: Double?,
    val humedadSuelo7a28: Double?,
)
