package app.utils

/**
 * Mean degree-days a day on the maize heat bar: 0 at the left end, 12 at the right, so the bands
 * that split at 4 and 8 (fresco, justo, hay calor) each take a third.
 */
fun getHeatSumFraction(gradosDiaMedia: Double): Float = (gradosDiaMedia / 12.0).coerceIn(0.0, 1.0).toFloat()
