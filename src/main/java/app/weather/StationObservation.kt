/*
 * Holds one station reading: its origin, source, measurement time text, age in seconds and a
 * freshness flag, with each weather value nullable. Rain is kept over several spans (accumulated,
 * one hour, 24 hours, seven days), and the seven-day total also carries its start text and a
 * completeness flag.
 */
package app.weather

data class StationObservation(
    val origin: StationOrigin,
    val source: String,
    val station: String?,
    val measuredAt: String,
    val ageSeconds: Int,
    val fresh: Boolean,
    val temperatureC: Double?, val humidityPct: Double?,
    val windKmh: Double?, val gustKmh: Double?, val windDirectionDeg: Double?,
    val radiationWm2: Double?, val uv: Double?,
    val accumulatedPrecipMm: Double?, val rain1hMm: Double?, val rain24hMm: Double?,
    val backupBy: String?,
    val notices: List<String>,
    val rain7dMm: Double?, val rain7dSince: String?, val rain7dComplete: Boolean
) {
    /**
     * Prints every field under a Spanish label in declaration order, so a logged record shows all
     * values.
     */
    override fun toString(): String =
        "ObservacionEstacion(origen=$origin, fuente=$source, estacion=$station, medidoEn=$measuredAt" +
            ", antiguedadS=$ageSeconds, fresco=$fresh, temperaturaC=$temperatureC, humedadPct=$humidityPct" +
            ", vientoKmh=$windKmh, rachaKmh=$gustKmh, rumboVientoGrados=$windDirectionDeg" +
            ", radiacionWm2=$radiationWm2, uv=$uv, precipitacionAcumuladaMm=$accumulatedPrecipMm" +
            ", lluvia1hMm=$rain1hMm, lluvia24hMm=$rain24hMm, respaldoPor=$backupBy, avisos=$notices" +
            ", lluvia7dMm=$rain7dMm, lluvia7dDesde=$rain7dSince, lluvia7dCompleta=$rain7dComplete)"
}
