package app.weather

/** La consulta al servicio de vedas sigue en curso. */
data object Consultando : DailyResult

/** Sin red y sin copia de hoy: no se usan vedas de otro día. */
data object ResultConstants : DailyResult
