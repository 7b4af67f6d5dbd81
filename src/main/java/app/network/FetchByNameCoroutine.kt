package app.network

class FetchByNameCoroutine(
    private val service: WeatherClient,
    private val stationName: String,
) {
    /**
     * Single call without the retry wrapper used by the species and daily fetches.
     */
    suspend fun fetch() = service.fetchCerrojaData(stationName)
}
