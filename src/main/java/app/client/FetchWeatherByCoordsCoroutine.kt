package app.client

import app.weather.Coordinates

/**
 * Forecast for the given coords comes from weatherClient, and the result is returned unchanged.
 */
suspend fun fetchWeatherByCoordsCoroutine(owner: WeatherRepository, coords: Coordinates) =
    owner.clienteConfig.weatherClient.fetchForecast(coords)
