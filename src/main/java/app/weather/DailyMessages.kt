package app.weather

import java.time.LocalDate

// Recados del dia para una fecha concreta.
data class DailyMessages(
    val date: LocalDate,
    val cards: List<MessageCard>
) {
    /**
     * Prints Spanish labels rather than the property names.
     */
    override fun toString(): String = "RecadosDelDia(fecha=$date, tarjetas=$cards)"
}
