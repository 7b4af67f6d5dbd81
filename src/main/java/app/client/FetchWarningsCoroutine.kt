/*
 * Suspends to fetch RSS warnings through the repository's remote weather client.
 */
package app.client

suspend fun fetchWarningsCoroutine(owner: WeatherRepository) =
    owner.fuenteRemota.weatherClient.fetchRssWarnings()
