package app.weather

import kotlinx.serialization.Serializable

/** Estado de una hora, un tramo o un día de pecoreo. */
@Serializable
enum class DayStatus(private val texto: String) {
    FAVORABLE("Favorable"),
    MARGINAL("Marginal"),
    DESFAVORABLE("Desfavorable"),
    SIN_DATOS("Sin datos");

    fun etiqueta(): String = texto
}
