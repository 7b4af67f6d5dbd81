package eus.ordunte.core.model

import app.weather.AlertLevel
import app.weather.WarningType
import kotlinx.serialization.Serializable

/**
 * Aviso meteorológico con su nivel, tipo de fenómeno, fechas y zona afectada.
 */
@Serializable
data class AvisoMeteorologico(
    val id: String,
    val titulo: String,
    val descripcion: String,
    val nivel: AlertLevel,
    val tipoFenomeno: WarningType,
    val fechaInicio: String,
    val fechaFin: String,
    val zonaAfectada: String = "Bizkaia Interior / Encartaciones"
)
