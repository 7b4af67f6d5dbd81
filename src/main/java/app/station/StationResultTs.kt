package app.station

/**
 * Respuesta de una llamada de estación del backend (tiempo/ahora, cerroja, lluvia): [Success] con
 * el cuerpo y su ETag, o el motivo de no tenerlo.
 */
sealed interface StationResultTs {
    data class Success(val body: String, val etag: String?) : StationResultTs

    /** 429, con los segundos de Retry-After si los trae. */
    data class RateLimited(val retryAfterSeconds: Int?) : StationResultTs

    data object Unavailable : StationResultTs
    data object Unauthorized : StationResultTs
    data object NotModified : StationResultTs

    /** Otro estado, o sin respuesta. */
    data object Empty : StationResultTs
}
