package app.weather

data class DroughtPecoreoReading(
    val state: DayStatus,
    val color: TrafficLightColor,
    val phrase: String,
    val rainLast7d: Double?
) {
    /**
     * rainLast7d prints as mm7d, and a missing value prints as null.
     */
    override fun toString(): String =
        "LecturaSequiaPecoreo(estado=$state, color=$color, frase=$phrase, mm7d=$rainLast7d)"
}

/**
 * La sequía para el néctar: [evaluarSequia] sobre la serie de lluvia de la estación y la humedad del
 * suelo. Sin serie ([NoSeries]) no hay lectura.
 */
internal fun lecturaSequiaPecoreo(serie: LoadState, humedadSuelo: Double?): DroughtPecoreoReading? {
    val listo = serie as? Ready ?: return null
    val evaluacion = evaluarSequia(listo.series.days, humedadSuelo)
    val nivel = evaluacion.nivel
    val frase = when (nivel) {
        NivelSequia.HUMEDO -> "Lluvia en la semana: la floración sostiene el néctar"
        NivelSequia.POCA_LLUVIA -> "Poca lluvia en 7 días: el néctar puede escasear"
        NivelSequia.SECO -> "Suelo seco y menos de 5 mm en 7 días: flujo de néctar corto"
        NivelSequia.SIN_DATOS -> "Serie de 7 días incompleta: no se fabrica sequía"
    }
    return DroughtPecoreoReading(nivel.estado, nivel.color, frase, evaluacion.lluvia7Dias)
}
