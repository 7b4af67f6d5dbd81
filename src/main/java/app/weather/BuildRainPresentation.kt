package app.weather

/**
 * What the station's rain section shows: the headline is the widest measure there is (7 days,
 * complete or partial, else 24 h, else the last hour), the breakdown holds each measure, and a
 * server notice of a partial series becomes the coverage notice. Null when there is no rain data.
 */
fun buildRainPresentation(
    lastHourMm: Double?,
    hours24Mm: Double?,
    days7Mm: Double?,
    fromIso: String?,
    complete: Boolean,
    warnings: List<String>,
): RainPresentation? {
    val desde = WeatherFormat.formatDayMonth(fromIso)
    val summary: RainSummary = when {
        days7Mm != null && complete -> SevenDayPrecipitation(days7Mm)
        days7Mm != null -> SevenDayPartial(days7Mm, fromIso, desde)
        hours24Mm != null -> TwentyFourHourPrecipitation(hours24Mm)
        lastHourMm != null -> LastHourPrecipitation(lastHourMm)
        else -> return null
    }
    fun litros(mm: Double) = "${WeatherFormat.formatOneDecimal(mm)} L/m²"
    val cabecera = WeatherFormat.describePrecipitation(summary)
    val (parciales, avisos) = warnings.partition(WeatherFormat::isPartialAlert)
    return RainPresentation(
        summary = summary,
        headerLine = cabecera,
        breakdown7d = days7Mm?.let {
            RainBreakdownLine("7 días", litros(it), if (complete) null else desde?.let { d -> "Desde $d" } ?: "Serie parcial")
        },
        breakdown24h = hours24Mm?.let { RainBreakdownLine("Últimas 24 h", litros(it), null) },
        breakdown1h = lastHourMm?.let { RainBreakdownLine("Última hora", litros(it), null) },
        coverageNotice = parciales.firstOrNull(),
        serverNotices = avisos,
        accessibleDescription = "Lluvia en la estación: " + cabecera.replace("L/m²", "litros por metro cuadrado"),
    )
}
