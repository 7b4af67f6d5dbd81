/*
 * Pairs a traffic-light colour with the text shown for it.
 */
package app.weather.ui

import app.weather.TrafficLightColor

data class Candidato(val color: TrafficLightColor, val texto: String)
