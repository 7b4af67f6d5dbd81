package app.network

import io.ktor.client.statement.HttpResponse
import java.time.LocalDate

class FetchDailyStreamCoroutine(
    private val service: WeatherClient,
    private val fecha: LocalDate,
    private val label: String?,
) {
    /**
     * Sends the request once, then hands the response and a lambda repeating the same date and
     * label to retryOnTooManyRequests.
     */
    suspend fun fetch(): HttpResponse {
        val response = service.fetchToday(fecha, label)
        return service.retryOnTooManyRequests(response) { service.fetchToday(fecha, label) }
    }
}
