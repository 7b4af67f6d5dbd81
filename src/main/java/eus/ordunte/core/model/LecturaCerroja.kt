/*
 * Serializable reading of time text, temperature, humidity and precipitation.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LecturaCerroja(
    val horaTexto: String,
    val temperaturaC: Double,
    val humedadPct: Int,
    val precipitacionMm: Double,
    val cotaMetros: Int = 677,
)
