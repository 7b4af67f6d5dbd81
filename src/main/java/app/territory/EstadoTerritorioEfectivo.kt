/*
 * Pairs the chosen area kind with the coordinates the territory screen shows.
 */
package app.territory

import app.weather.AreaKind
import app.weather.Coordinates

data class EstadoTerritorioEfectivo(
    val modo: AreaKind,
    val coordenadas: Coordinates,
)
