/*
 * Loads daily data into the territory view model's state and clears its loading flag afterwards.
 */
package app.territory

import app.weather.Consultando
import app.weather.ReadyStatus

internal suspend fun loadState(viewModel: TerritoryViewModel) {
    try {
        val currentState = viewModel.state.value
        // A refresh keeps ready content on screen rather than switching to Consultando.
        if (currentState !is ReadyStatus) {
            viewModel.state.value = Consultando
        }
        val result = viewModel.repository.loadDaily()
        viewModel.state.value = result
        if (result is ReadyStatus) {
            // The date is recorded only after a successful load.
            viewModel.lastDate = java.time.LocalDate.now(TerritoryViewModel.zone)
        }
    } finally {
        // The flag is cleared in finally, so it resets even when loadDaily throws.
        viewModel.loading.set(false)
    }
}
