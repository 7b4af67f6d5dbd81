/*
 * Serializable cattle stress reading: level, traffic-light colour, label, phrase and optional
 * numeric index.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable
import app.weather.CattleStressLevel
import app.weather.TrafficLightColor

/**
 * The index may be null, so readers must handle its absence.
 */
@Serializable
data class LecturaEstresVacuno(
    val estado: CattleStressLevel,
    val color: TrafficLightColor,
    val etiqueta: String,
    val frase: String,
    val indice: Double?
)
