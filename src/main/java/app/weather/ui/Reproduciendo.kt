package app.weather.ui

/**
 * Playback state holding urlHls. Instances with equal URLs are equal.
 */
data class Reproduciendo(val urlHls: String) : ReproduccionEstado
