/*
 * Limits station requests to one network call per 50-second window and keeps the last good
 * observation in process-wide memory. Inside the window, fetchStation returns the cached value.
 * Outside it, fetchStation calls WeatherClient with the value saved from the previous success and
 * decodes a successful body. Any other result, or a body that fails to decode, keeps the previous
 * observation.
 */
package app.widget.tick

import android.util.Log
import kotlin.math.max
import kotlinx.serialization.json.Json

import app.client.observationFromJson
import app.network.WeatherClient
import app.station.StationResultTs
import app.weather.StationObservation


internal object StationObservationCache {
    private const val INTERVALO_ESTACION_MS = 50_000L

    @Volatile
    private var cachedStation: StationObservation? = null

    @Volatile
    private var stationId: String? = null

    @Volatile
    private var lastFetchTime: Long = 0L

    /**
     * Unknown fields are ignored and loose JSON is accepted. Nulls and unknown enum values fall
     * back to property defaults.
     */
    private val decoder = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * Devuelve la observación de estación más reciente.
     * Dentro de los 50 s desde la última consulta devuelve la caché; si la
     * respuesta no trae datos válidos, conserva la anterior (o null).
     */
    suspend fun fetchStation(): StationObservation? {
        val now = System.currentTimeMillis()
        // Example: with the last request at 10 000 ms and now at 35 000 ms, 25 000 ms have
        // elapsed, so the cache is returned with 25 000 ms left. A zero stamp or a negative
        // elapsed time forces a request.
        val dentro = lastFetchTime != 0L && now - lastFetchTime in 0L until INTERVALO_ESTACION_MS
        if (dentro) {
            val restante = max(INTERVALO_ESTACION_MS - (now - lastFetchTime), 0L)
            Log.i(
                "ArtilugioOrdunte",
                "estacion cache temp=${cachedStation?.temperatureC ?: "—"}" +
                    " origen=${cachedStation?.origin}" +
                    " proximaRedEn=${restante}ms",
            )
            return cachedStation
        }
        // The stamp is set before the call, so a failed or rate-limited request still blocks the
        // next one for a full 50 s.
        lastFetchTime = now
        val resultado = WeatherClient().fetchStation(stationId)
        val nueva = when (resultado) {
            is StationResultTs.Success -> {
                // The response etag is stored in stationId and sent with the next request.
                stationId = resultado.etag
                observationFromJson(decoder)(resultado.body) ?: cachedStation
            }
            is StationResultTs.RateLimited,
            StationResultTs.NotModified,
            StationResultTs.Empty,
            StationResultTs.Unavailable,
            StationResultTs.Unauthorized,
            -> cachedStation
        }
        cachedStation = nueva
        Log.i(
            "ArtilugioOrdunte",
            "estacion red=${resultado::class.simpleName}" +
                " temp=${cachedStation?.temperatureC ?: "—"}" +
                " origen=${cachedStation?.origin}" +
                " antiguedad=${cachedStation?.ageSeconds}s" +
                " proximaRedEn=${INTERVALO_ESTACION_MS}ms",
        )
        return cachedStation
    }
}
