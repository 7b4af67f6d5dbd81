/*
 * Carries one hour's readings as nullable doubles, with units given by the property names, so an
 * absent reading stays null rather than becoming a number.
 */
package app.weather

internal data class ConfinementHour(
    val temperatureC: Double?,
    val rainMm: Double?,
    val windKmH: Double?,
    val gustKmH: Double?,
    val radiationWm2: Double?
) {
    /**
     * Each field is printed in declaration order under a label other than its property name, and a
     * missing reading appears as "null".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("InsumoHoraEncierro(")
        sb.append("temperaturaC=")
        sb.append(this.temperatureC)
        sb.append(", ")
        sb.append("lluviaMm=")
        sb.append(this.rainMm)
        sb.append(", ")
        sb.append("vientoKmH=")
        sb.append(this.windKmH)
        sb.append(", ")
        sb.append("rachaKmH=")
        sb.append(this.gustKmH)
        sb.append(", ")
        sb.append("radiacionWm2=")
        sb.append(this.radiationWm2)
        sb.append(")")
        return sb.toString()
    }
}
