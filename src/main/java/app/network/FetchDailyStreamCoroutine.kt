package app.network

import io.ktor.client.statement.HttpResponse
import java.time.LocalDate

class FetchDailyStreamCoroutine(
    private val service: WeatherClient,
    private val fecha: LocalDate,
    private val etag: String?,
) {
    /**
     * Sends the request once, then hands the response and a lambda repeating the same date and
     * etag to retryOnTooManyRequests.
     */
    suspend fun fetch(): HttpResponse {
        val response = service.fetchToday(fecha, etag)
        return service.retryOnTooManyRequests(response) { service.fetchToday(fecha, etag) }
    }
}
