package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.HarvestWindowStatus
import app.weather.TrafficLightColor

/**
 * Lectura de ventana de siega: estado, color de semáforo, textos y los
 * valores numéricos en que se basa (si se conocen).
 */
@Serializable
data class LecturaVentanaSiega(
    val estado: HarvestWindowStatus,
    val color: TrafficLightColor,
    val etiqueta: String,
    val frase: String,
    val horasSecasSeguidas: Int?,
    val lluviaProximas48hMm: Double?,
    val vientoKmH: Double?,
    val radiacionWm2: Double?,
    val rocioFuerte: Boolean?,
)
