/*
 * Describes one schedule entry entirely as strings and nullable values: a type, an optional
 * from/until window, a minutes-before-sunrise offset, validity bounds, a weapons-sheathed time,
 * the municipalities it covers and free text. Nothing is parsed here, so times and dates stay
 * exactly as the strings supplied.
 */
package app.weather

data class HuntingSchedule(
    internal val type: String,
    val from: String?,
    val until: String?,
    internal val minutesBeforeSunrise: Int?,
    internal val validFrom: String?,
    internal val validUntil: String?,
    internal val weaponsSheathedBefore: String?,
    internal val municipalities: List<String>,
    val text: String?
) {
    /**
     * Prints every field in declaration order under labels that differ from the property names.
     * Null values show as "null", and the municipality list uses its own toString form.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("HorarioCazaHoy(")
        sb.append("tipo=")
        sb.append(this.type)
        sb.append(", ")
        sb.append("desde=")
        sb.append(this.from)
        sb.append(", ")
        sb.append("hasta=")
        sb.append(this.until)
        sb.append(", ")
        sb.append("minutosAntesOrto=")
        sb.append(this.minutesBeforeSunrise)
        sb.append(", ")
        sb.append("vigenteDesde=")
        sb.append(this.validFrom)
        sb.append(", ")
        sb.append("vigenteHasta=")
        sb.append(this.validUntil)
        sb.append(", ")
        sb.append("armasEnfundadasAntes=")
        sb.append(this.weaponsSheathedBefore)
        sb.append(", ")
        sb.append("municipios=")
        sb.append(this.municipalities)
        sb.append(", ")
        sb.append("texto=")
        sb.append(this.text)
        sb.append(")")
        return sb.toString()
    }
}
