/*
 * Serializable forecast entry pairing a text time and Long timestamp with temperature and
 * precipitation.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PronosticoCuartoHora(
    val horaTexto: String,
    val timestampSegundos: Long,
    val temperatura: Double,
    val precipitacionMm: Double
)
