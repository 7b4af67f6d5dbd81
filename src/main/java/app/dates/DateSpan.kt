package app.dates

import java.time.LocalDate

/** Intervalo de fechas con ambos extremos incluidos. */
data class DateSpan(val start: LocalDate, val end: LocalDate)
