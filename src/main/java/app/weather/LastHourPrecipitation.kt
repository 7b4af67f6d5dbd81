package app.weather

/** Lluvia de la última hora. */
data class LastHourPrecipitation(val millimeters: Double) : RainSummary {
    override fun toString(): String = "UltimaHora(mm=$millimeters)"
}
