/*
 * Picks the area kind from the current location state and draws the territory layout under the app
 * theme. Without available coordinates, or within about 15 km of the default location, the mode is
 * VALLE with the default location. Farther away, the mode is VISITANTE with the device's own
 * coordinates.
 */
package app.territory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.network.WeatherClient
import app.theme.OrdunteTheme
import app.weather.AreaKind
import eus.ordunte.app.MainActivity
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Composable
fun MainActivity.TerritoryScreenContent() {
    val estadoUbicacion =
        viewModel
            .locationState.collectAsState().value
    val availableCoordinates = (estadoUbicacion as? Disponible)?.coordenadas
    val mode =
        if (availableCoordinates == null) {
            AreaKind.VALLE
        } else {
            // Distancia haversine en km hasta el punto de referencia del valle.
            val referenceLat = Math.toRadians(WeatherClient.DEFAULT_LOCATION.latitude)
            val lat = Math.toRadians(availableCoordinates.latitude)
            val deltaLat = Math.toRadians(availableCoordinates.latitude - WeatherClient.DEFAULT_LOCATION.latitude)
            val deltaLon = Math.toRadians(availableCoordinates.longitude - WeatherClient.DEFAULT_LOCATION.longitude)
            val h =
                (sin(deltaLat / 2) * sin(deltaLat / 2) +
                    cos(referenceLat) * cos(lat) * sin(deltaLon / 2) * sin(deltaLon / 2))
                    .coerceIn(0.0, 1.0)
            // Central angle times the Earth's radius of 6371 km. For example, a one-degree
            // latitude difference at the same longitude gives h = sin²(0.5°), which works out to
            // about 111.2 km.
            val distanceKm = atan2(sqrt(h), sqrt(1 - h)) * 2 * 6371.0
            if (distanceKm <= 15.000000001) {
                AreaKind.VALLE
            } else {
                AreaKind.VISITANTE
            }
        }
    val territoryState =
        EstadoTerritorioEfectivo(
            mode,
            if (mode == AreaKind.VISITANTE) {
                // This cannot fail, because VISITANTE is chosen only when coordinates were
                // present.
                requireNotNull(availableCoordinates)
            } else {
                WeatherClient.DEFAULT_LOCATION
            },
        )
    OrdunteTheme {
        TerritoryLayout(territoryState)
    }
}
