package app.weather

/** Lluvia de 7 días completos. */
data class SevenDayPrecipitation(val millimeters: Double) : RainSummary {
    override fun toString(): String = "SieteDiasCompleta(mm=$millimeters)"
}
