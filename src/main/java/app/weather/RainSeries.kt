/*
 * Groups a station origin, an optional station name and its rain days into one value. Its toString
 * prints them under labels that differ from the property names.
 */
package app.weather

internal data class RainSeries(
    internal val origin: StationOrigin,
    internal val station: String?,
    internal val days: List<DiaDeLluvia>
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SerieLluviaEstacion(")
        sb.append("origen=")
        sb.append(this.origin)
        sb.append(", ")
        sb.append("estacion=")
        sb.append(this.station)
        sb.append(", ")
        sb.append("dias=")
        sb.append(this.days)
        sb.append(")")
        return sb.toString()
    }
}
