/*
 * The LoadState variant that carries a loaded RainSeries; equality comes from that series.
 */
package app.weather

internal data class Ready(
    internal val series: RainSeries
) : LoadState {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Listo(")
        sb.append("serie=")
        sb.append(this.series)
        sb.append(")")
        return sb.toString()
    }
}
