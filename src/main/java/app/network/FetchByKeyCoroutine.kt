/*
 * Binds a WeatherClient and etag so that fetch() calls fetchCurrent with them.
 */
package app.network

class FetchByKeyCoroutine(
    private val service: WeatherClient,
    private val etag: String,
) {
    suspend fun fetch() = service.fetchCurrent(etag)
}
