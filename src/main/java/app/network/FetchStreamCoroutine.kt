/*
 * Requests species data for one season once, then passes that response and an identical repeat
 * call to retryOnTooManyRequests.
 */
package app.network

import io.ktor.client.statement.HttpResponse

class FetchStreamCoroutine(
    private val service: WeatherClient,
    private val etag: String?,
    private val season: String,
) {
    suspend fun fetch(): HttpResponse {
        val response = service.fetchSpecies(etag, season)
        return service.retryOnTooManyRequests(response) { service.fetchSpecies(etag, season) }
    }
}
