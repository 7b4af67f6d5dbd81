/*
 * Suspends to fetch the beach XML through the repository's remote weather client.
 */
package app.client

suspend fun fetchBeachCoroutine(owner: WeatherRepository) =
    owner.fuenteRemota.weatherClient.fetchBeachXml()
