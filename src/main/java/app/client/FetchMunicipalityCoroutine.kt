/*
 * Suspends to fetch municipality XML through the repository's remote weather client.
 */
package app.client

suspend fun fetchMunicipalityCoroutine(owner: WeatherRepository) =
    owner.fuenteRemota.weatherClient.fetchMunicipalityXml()
