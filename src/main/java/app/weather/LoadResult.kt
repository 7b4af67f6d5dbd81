package app.weather

/** Resultado de pedir la emisión de la cámara: [HlsSuccess] con su URL, o [Fallo] con su motivo. */
sealed class LoadResult
