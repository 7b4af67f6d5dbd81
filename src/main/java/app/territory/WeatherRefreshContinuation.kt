package app.territory

import androidx.compose.foundation.pager.PagerState
import forecast.ForecastViewModel

suspend fun refreshWeather(state: ForecastViewModel, territoryState: EffectiveTerritoryState, pagerState: PagerState) {
    val activeMode = territoryState.mode
    val requestedSettings = resolveTerritory(activeMode, pagerState.currentPage)
    val currentSettings = pagerState.currentPage
    // Animate only when the pager is off the resolved page; the scroll finishes before data loads.
    if (currentSettings != requestedSettings.period) {
        pagerState.animateScrollToPage(requestedSettings.period)
    }
    state.loadWeather(territoryState.mode, territoryState.coordinates)
}
