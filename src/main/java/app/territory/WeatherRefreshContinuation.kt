package app.territory

import androidx.compose.foundation.pager.PagerState
import app.weather2.WeatherViewModel

internal suspend fun refreshWeather(state: WeatherViewModel, territoryState: EstadoTerritorioEfectivo, pagerState: PagerState) {
    val activeMode = territoryState.modo
    val requestedSettings = resolveTerritory(activeMode, pagerState.currentPage)
    val currentSettings = pagerState.currentPage
    // Animate only when the pager is off the resolved page; the scroll finishes before data loads.
    if (currentSettings != requestedSettings.paginaDestino) {
        pagerState.animateScrollToPage(requestedSettings.paginaDestino)
    }
    state.loadWeather(territoryState.modo, territoryState.coordenadas)
}
