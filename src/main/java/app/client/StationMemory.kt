package app.client

import app.weather.EstadoEstacion

/** Estado de la estación guardado en memoria junto a su etag. */
data class MemoriaEstacion(
    val estado: EstadoEstacion,
    val etag: String?,
    val claveRechazada: Boolean,
)
