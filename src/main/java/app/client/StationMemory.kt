package app.client

import app.weather.StatusReport

/** Estado de la estación guardado en memoria junto a su etag. */
data class MemoriaEstacion(
    val estado: StatusReport,
    val etag: String?,
    val claveRechazada: Boolean,
)
