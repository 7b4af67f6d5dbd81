package app.weather

/** Temporada cargada para una especie. */
data class EspecieCazaTemporada(
    val clave: String,
    val periodos: List<HuntingPeriod>,
    val diasHabiles: DiasHabilesCaza?,
    val horarios: List<HuntingSchedule>,
)
