package app.weather

/** Estado y motivo de hoy para una especie de caza. */
data class EspecieCazaHoy(
    val clave: String,
    val nombre: String,
    val estado: DayType,
    val motivo: String,
    val horario: HuntingSchedule? = null,
    val cupoDiario: Int? = null,
    val chalecoObligatorio: Boolean = false,
    val avisos: List<String> = emptyList(),
    val periodos: List<HuntingPeriod> = emptyList(),
    val diasHabiles: DiasHabilesCaza? = null,
    val horariosTemporada: List<HuntingSchedule> = emptyList(),
)
