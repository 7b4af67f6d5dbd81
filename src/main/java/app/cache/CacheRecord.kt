package app.cache

/** Última copia de una respuesta del backend: su clave (día o temporada), su ETag y su cuerpo. */
data class CacheRecord(
    @JvmField val key: String,
    @JvmField val etag: String?,
    @JvmField val body: String,
)
