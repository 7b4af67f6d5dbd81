package app.weather

/** Resultado de la caza de un día: sin temporada, sin sello, listo o error de ritmo. */
sealed interface DailyResult
