package app.weather

data class ConfinementDaysReading(val days: Int, val color: TrafficLightColor, val phrase: String) {
    /**
     * Labels are Spanish, not property names, so renaming a property leaves this text unchanged.
     */
    override fun toString(): String = "LecturaDiasEncierro(dias=$days, color=$color, frase=$phrase)"
}
