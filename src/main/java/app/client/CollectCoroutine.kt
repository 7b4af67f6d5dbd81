/*
 * Runs climaRefreshCoroutine inside a coroutineScope and returns its result to the caller.
 */
package app.client

import app.weather.AreaKind
import app.weather.Coordinates
import kotlinx.coroutines.coroutineScope

suspend fun collectCoroutine(owner: WeatherRepository, tipo: AreaKind, centro: Coordinates) =
    coroutineScope {
        climaRefreshCoroutine(tipo, centro, owner)
    }
