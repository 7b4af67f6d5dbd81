/*
 * Holds one day's rainfall: a day label, optional millimetres and a parcial flag.
 */
package app.weather

internal data class DiaDeLluvia(
    val dia: String,
    val mm: Double?,
    val parcial: Boolean,
)
