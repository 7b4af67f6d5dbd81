package app.client

import app.weather.DatosSerieLluvia

/** Serie de lluvia guardada en memoria junto a su etag. */
data class MemoriaSerieLluvia(
    val estado: DatosSerieLluvia,
    val etag: String?,
    val claveRechazada: Boolean,
)
