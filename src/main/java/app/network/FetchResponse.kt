package app.network

/** Respuesta de una descarga condicional del servicio de vedas (caza/hoy, caza/especies). */
sealed interface FetchResponse

/** 200: el cuerpo y su ETag, para volver a pedirlo con If-None-Match. */
data class FetchOk(val body: String, val etag: String?) : FetchResponse

/** 304: vale la copia guardada. */
data object NotModified : FetchResponse

/** 401: el servicio no atiende sin autorización. */
data object FetchSkipped : FetchResponse

/** Otro estado, o sin respuesta. */
data object FetchEmptyState : FetchResponse

/** 429 tras el reintento, con los segundos de Retry-After si los trae. */
data class FetchFailure(val retryAfterSeconds: Int?) : FetchResponse
