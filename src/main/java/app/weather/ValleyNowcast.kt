package app.weather

data class ValleyNowcast(
    val warnings: List<BalearicWarning>,
    val frostRisk: Boolean,
    val rainInNextThreeHours: Boolean
) {
    companion object
    /**
     * frostRisk is printed under the label "riesgoHeladaCultivo".
     */
    override fun toString(): String {
        return "InstantaneaValle(avisos=" + this.warnings + ", riesgoHeladaCultivo=" + this.frostRisk + ", lluviaEnProximasTresHoras=" + this.rainInNextThreeHours + ")"
    }
}
