package app.weather

data class WeeklyPecoreoReading(val days: List<DiaSemanaPecoreo>) {
    /**
     * Each stretch prints through its own toString inside the list brackets.
     */
    override fun toString(): String = "LecturaSemanaPecoreo(dias=$days)"
}
