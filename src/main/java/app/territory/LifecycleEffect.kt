/*
 * Attaches a ReloadObserver to the given lifecycle while the composable stays in composition. The
 * effect re-runs whenever any of its five inputs changes, and each run replaces the previous
 * observer.
 */
package app.territory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import app.weather2.WeatherViewModel

@Composable
internal fun LifecycleEffect(
    lifecycle: Lifecycle,
    autoRefresh: Boolean,
    viewModel: WeatherViewModel,
    huntingShown: Boolean,
    territoryViewModel: TerritoryViewModel,
) {
    DisposableEffect(lifecycle, autoRefresh, viewModel, huntingShown, territoryViewModel) {
        val lifecycleObserver = ReloadObserver(autoRefresh, viewModel, huntingShown, territoryViewModel)
        lifecycle.addObserver(lifecycleObserver)
        // Starts enabled only if autoRefresh is set and the lifecycle is already resumed.
        viewModel.setAutoRefresh(
            autoRefresh && lifecycle.currentState >= Lifecycle.State.RESUMED
        )
        // Runs on leaving composition and before each re-run, so the old observer is detached and
        // auto-refresh stays off until the next run sets it.
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
            viewModel.setAutoRefresh(false)
        }
    }
}
