/*
 * Serializable forecast for one time band: band, sky state and rain probability are required,
 * while snow level, wind and approximate temperature fall back to their defaults.
 */
package eus.ordunte.core.model

import app.weather.SkyCondition2
import app.weather.WindDirection
import kotlinx.serialization.Serializable

/**
 * Pronóstico por franja horaria.
 */
@Serializable
data class PronosticoPeriodo(
    val franja: String,
    val estadoCielo: SkyCondition2,
    val probabilidadLluvia: Int,
    val cotaNieve: Int? = null,

    // Datos extra opcionales.
    val vientoDireccion: WindDirection = WindDirection.CALMA,
    val vientoVelocidadKmH: Double = 0.0,
    val temperaturaAprox: Double? = null
) {
    /**
     * Sets the sky state to DESPEJADO and leaves every other field at its declared default, so the
     * wind is CALMA at 0.0 km/h.
     */
    constructor(franja: String, probabilidadLluvia: Int) :
        this(franja, SkyCondition2.DESPEJADO, probabilidadLluvia)
}
