package app.client

import app.weather.LoadState

/** Serie de lluvia guardada en memoria junto a su etag. */
data class MemoriaSerieLluvia(
    val estado: LoadState,
    val etag: String?,
    val claveRechazada: Boolean,
)
