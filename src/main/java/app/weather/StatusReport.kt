package app.weather

/** Estado de la estación propia: [Listo] con su observación, o [NoStatus] sin lectura. */
sealed interface StatusReport

data object NoStatus : StatusReport
