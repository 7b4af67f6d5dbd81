package app.weather

/** Estado listo con la observación obtenida. */
data class Listo(val observacion: StationObservation) : StatusReport
