/*
 * Binds a WeatherClient and etag so that fetch() calls fetchCerrojaData with them.
 */
package app.network

class FetchByNameCoroutine(
    private val service: WeatherClient,
    private val etag: String,
) {
    suspend fun fetch() = service.fetchCerrojaData(etag)
}
