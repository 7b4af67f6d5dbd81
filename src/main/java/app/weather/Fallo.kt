package app.weather

/** Resultado fallido, con su motivo. */
data class Fallo(val motivo: String) : LoadResult()
