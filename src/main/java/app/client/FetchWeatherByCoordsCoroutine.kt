/*
 * Fetches a forecast for the given coordinates via the remote weather client.
 */
package app.client

import app.weather.Coordinates

suspend fun fetchWeatherByCoordsCoroutine(owner: WeatherRepository, coords: Coordinates) =
    owner.fuenteRemota.weatherClient.fetchForecast(coords)
