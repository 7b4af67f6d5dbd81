/*
 * Bundles the values one chart needs: curve points and hours, temperature extremes with their
 * indices, and probability bars with precipitation maxima.
 */
package app.weather.ui

import eus.ordunte.core.model.PronosticoHora

internal data class ChartSeriesData(
    val series: List<PuntoCurvaGrafico>,
    val hours: List<PronosticoHora>,
    val usesFifteenMinModel: Boolean,
    val minTemp: Double,
    val maxTemp: Double,
    val maxTempScale: Double,
    val minTempIndex: Int,
    val maxTempIndex: Int,
    val bars: List<HourProbabilityBar>,
    val maxProbability: Int,
    val maxMmWindow: Double,
    val hasPrecipitationWindow: Boolean
)
