package app.weather

data class DroughtPecoreoReading(
    val state: DayStatus,
    val color: TrafficLightColor,
    val phrase: String,
    val rainLast7d: Double?
) {
    /**
     * rainLast7d prints as mm7d, and a missing value prints as null.
     */
    override fun toString(): String =
        "LecturaSequiaPecoreo(estado=$state, color=$color, frase=$phrase, mm7d=$rainLast7d)"
}
