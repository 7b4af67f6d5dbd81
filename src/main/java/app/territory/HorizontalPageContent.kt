package app.territory

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import forecast.ForecastViewModel
import model.TerritoryMode
import screens.PantallaMeteoPrincipal

fun HorizontalPageContent(
    viewModel: ForecastViewModel,
    state: EffectiveTerritoryState,
    territoryViewModel: TerritoryViewModel,
    avisosFlag: Boolean,
    weatherViewModel: WeatherViewModel
): @Composable PagerScope.(Int) -> Unit {
    // Any page index outside 0 to 3 renders nothing.
    return { pageIndex: Int ->
        when (pageIndex) {
            0 -> {
                // Default mode always shows the fixed default location and ignores the coordinates
                // held in the state.
                val coordinates = when (state.mode) {
                    TerritoryMode.Default -> DefaultLocation.coordinates
                    TerritoryMode.Current -> state.coordinates
                }
                PantallaMeteoPrincipal(viewModel, state.mode, coordinates)
            }

            1 -> ScreenLoadingPage(viewModel)
            2 -> ScreenAvisosPage(viewModel, territoryViewModel, avisosFlag)
            3 -> ScreenStatusPage(viewModel, weatherViewModel)
        }
    }
}
