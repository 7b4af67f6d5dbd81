/*
 * Holds one hourly chart sample: hour text, timestamp, temperature, precipitation, probability and
 * sky state.
 */
package app.weather.ui

import app.weather.SkyCondition2

data class PuntoCurvaGrafico(
    val hourText: String,
    val timestampSeconds: Long,
    val temperature: Double,
    val precipitationMm: Double,
    val precipProbability: Int,
    val skyState: SkyCondition2,
)
