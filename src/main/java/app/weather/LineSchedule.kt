package app.weather

// Clase de datos inmutable con el horario de una línea, sus horas y si cubre el día de hoy.
data class LineSchedule(
    val schedule: HuntingSchedule,
    val hours: String,
    val coversToday: Boolean
) {
    /**
     * The text uses labels that differ from the property names, so logs show horario, horas and
     * cubreHoy.
     */
    override fun toString(): String = "HorarioLinea(horario=$schedule, horas=$hours, cubreHoy=$coversToday)"
}
