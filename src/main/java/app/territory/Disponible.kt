/*
 * LocationState holding coordinates, the only state the territory screen reads coordinates from.
 */
package app.territory

import app.weather.Coordinates
import home.LocationState

data class Disponible(
    val coordenadas: Coordinates,
) : LocationState
