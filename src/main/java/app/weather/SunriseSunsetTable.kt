/*
 * Pairs an optional year with a map from Int keys to SunTimes, printed under labels that differ
 * from the property names.
 */
package app.weather

internal data class SunriseSunsetTable(
    internal val year: Int?,
    internal val entries: Map<Int, SunTimes>
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("TablaOrtosOcasos(")
        sb.append("anio=")
        sb.append(this.year)
        sb.append(", ")
        sb.append("entradas=")
        sb.append(this.entries)
        sb.append(")")
        return sb.toString()
    }
}
