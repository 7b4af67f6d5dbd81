/*
 * Scrolls the pager to the destination page resolved from the area mode and current page,
 * animating only when the page differs. It then loads weather for the territory's mode and
 * coordinates.
 */
package app.territory

import androidx.compose.foundation.pager.PagerState
import app.weather2.WeatherViewModel

internal suspend fun refreshWeather(viewModel: WeatherViewModel, territoryState: EstadoTerritorioEfectivo, pagerState: PagerState) {
    val activeMode = territoryState.modo
    val requestedSettings = resolveTerritory(activeMode, pagerState.currentPage)
    val currentPage = pagerState.currentPage
    if (currentPage != requestedSettings.paginaDestino) {
        pagerState.animateScrollToPage(requestedSettings.paginaDestino)
    }
    // Runs only after the scroll animation has finished, because animateScrollToPage suspends.
    viewModel.loadWeather(territoryState.modo, territoryState.coordenadas)
}
