package app.client

import app.weather.Coordinates

/**
 * Goes through fuenteRemota directly rather than through weatherClient like the other fetchers.
 */
internal suspend fun fetchAirByCoordsCoroutine(owner: WeatherRepository, coords: Coordinates) =
    owner.fuenteRemota.fetchAirByCoords(coords)
