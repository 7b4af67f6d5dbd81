package app.weather

// Contenido que pinta la seccion de lluvia
data class RainPresentation(
    val summary: RainSummary,
    val headerLine: String,
    // Desglose por periodo (null si no hay dato).
    val breakdown7d: RainBreakdownLine?,
    val breakdown24h: RainBreakdownLine?,
    val breakdown1h: RainBreakdownLine?,
    val coverageNotice: String?,
    // Avisos del servidor.
    val serverNotices: List<String>,
    // Descripcion para accesibilidad.
    val accessibleDescription: String
) {
    /**
     * Printed labels are Spanish names, not the property names. Breakdowns and coverageNotice may
     * print as null.
     */
    override fun toString(): String =
        "PresentacionSeccionLluvia(resumen=$summary, lineaCabecera=$headerLine, desglose7d=$breakdown7d, " +
            "desglose24h=$breakdown24h, desglose1h=$breakdown1h, avisoCobertura=$coverageNotice, " +
            "avisosServidor=$serverNotices, descripcionAccesible=$accessibleDescription)"
}
