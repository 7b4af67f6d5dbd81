package app.weather

/** Serie de lluvia de la estación: [Ready] con la serie, o [NoSeries] sin ella. */
sealed interface LoadState

data object NoSeries : LoadState
