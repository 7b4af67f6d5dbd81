package eus.ordunte.core.model

import app.weather.CropPhase
import app.weather.SowingStatus
import app.weather.TrafficLightColor
import kotlinx.serialization.Serializable

/** Lectura — estado de siembra de maíz. */
@Serializable
data class LecturaSiembraMaiz(
    val estado: SowingStatus,
    val color: TrafficLightColor,
    /** Texto corto del semáforo. */
    val etiqueta: String,
    val frase: String,
    val tituloPanel: String = "Maíz de ensilado",
    val fase: CropPhase = CropPhase.SIEMBRA,
    val temperaturaSueloC: Double?,
    val profundidadCm: Int?,
    val heladaEnVentana: Boolean?,
    val fraseHelada: String,
    /** Horas secas seguidas; opcional. */
    val horasSecasSeguidas: Int? = null,
)
