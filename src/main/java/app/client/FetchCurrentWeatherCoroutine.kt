package app.client

/**
 * fetchMunicipalityXml's result and any exception pass through to the caller unchanged.
 */
suspend fun fetchCurrentWeatherCoroutine(owner: WeatherRepository) =
    owner.clienteConfig.weatherClient.fetchMunicipalityXml()
