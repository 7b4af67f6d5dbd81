/*
 * Builds the pager's content lambda, mapping each page index to one screen: page 0 shows
 * PantallaMeteoPrincipal for the current area mode, and pages 1 to 3 show CampoPage, CazaPage and
 * AbejasPage. Any other index matches no branch and renders nothing.
 */
package app.territory

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.network.WeatherClient
import app.weather.AreaKind
import app.weather.ui.PantallaMeteoPrincipal
import app.weather2.WeatherViewModel as ForecastViewModel

internal fun HorizontalPageContent(
    viewModel: ForecastViewModel,
    state: EstadoTerritorioEfectivo,
    territoryViewModel: TerritoryViewModel,
    cazaVisible: Boolean,
    weatherViewModel: WeatherViewModel
): @Composable PagerScope.(Int) -> Unit {
    return { pageIndex: Int ->
        when (pageIndex) {
            0 -> {
                // In VALLE mode the state's coordinates are ignored in favour of the fixed default
                // location. Only VISITANTE uses state.coordenadas.
                val coordinates = when (state.modo) {
                    AreaKind.VALLE -> WeatherClient.DEFAULT_LOCATION
                    AreaKind.VISITANTE -> state.coordenadas
                }
                PantallaMeteoPrincipal(viewModel, state.modo, coordinates)
            }

            1 -> CampoPage(viewModel)
            2 -> CazaPage(viewModel, territoryViewModel, cazaVisible)
            3 -> AbejasPage(viewModel, weatherViewModel)
        }
    }
}
