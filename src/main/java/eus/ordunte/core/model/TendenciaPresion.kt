package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Tendencia de presión barométrica.
 *
 * [presionActualHPa] es la presión actual, [saltoHPa] la variación dentro de
 * una ventana de [horasVentana] horas.
 *
 * [etiqueta] es el texto legible ya formateado.
 */
@Serializable
data class TendenciaPresion(
    val presionActualHPa: Double,
    val saltoHPa: Double,
    val horasVentana: Int,
    val etiqueta: String,
)
