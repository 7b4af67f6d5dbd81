package remoto

import app.network.WeatherClient
import app.weather.Coordinates

/** Fuente remota del repositorio del tiempo: el cliente HTTP compartido de la app. */
class FuenteRemota(val weatherClient: WeatherClient) {
    /** Calidad del aire y polen en las coordenadas dadas; null si no se pudo leer. */
    internal suspend fun fetchAirByCoords(coords: Coordinates) = weatherClient.fetchAirQuality(coords)
}
