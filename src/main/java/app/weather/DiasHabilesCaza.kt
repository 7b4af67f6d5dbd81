package app.weather

/** Días hábiles de caza de una especie. */
data class DiasHabilesCaza(
    val tipo: AccessRestriction,
    val dias: List<String>,
    val texto: String?,
)
