package app.weather.ui

/** State of the camera playback: [Reproduciendo] or [ErrorReproduccion]. */
sealed interface ReproduccionEstado
