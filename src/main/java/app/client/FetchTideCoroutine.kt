/*
 * Suspends to fetch tide data through the repository's remote weather client.
 */
package app.client

suspend fun fetchTideCoroutine(owner: WeatherRepository) =
    owner.fuenteRemota.weatherClient.fetchTide()
