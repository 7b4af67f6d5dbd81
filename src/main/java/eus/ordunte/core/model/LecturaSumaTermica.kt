package eus.ordunte.core.model

import app.weather.TrafficLightColor
import kotlinx.serialization.Serializable

/** Lectura — suma térmica en grados-día. */
@Serializable
data class LecturaSumaTermica(
    val gradosDia: Double?,
    val diasUsados: Int,
    val baseC: Double = 10.0,
    val color: TrafficLightColor = TrafficLightColor.GRIS,
    val etiqueta: String = "SIN DATOS",
    val frase: String = "Sin serie de calor",
)
