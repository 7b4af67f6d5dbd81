/*
 * RainSummary case holding millimeters; toString prints a Spanish label.
 */
package app.weather

data class TwentyFourHourPrecipitation(val millimeters: Double) : RainSummary {
    override fun toString(): String = "VeinticuatroHoras(mm=$millimeters)"
}
