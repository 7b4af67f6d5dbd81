package app.territory

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.weather2.WeatherViewModel

/**
 * While the screen is resumed the weather refreshes itself (if [autoRefresh]) and the hunting day
 * is brought up to date (if [huntingShown]); on pause the refresh loop stops.
 */
internal class ReloadObserver(
    private val autoRefresh: Boolean,
    private val viewModel: WeatherViewModel,
    private val huntingShown: Boolean,
    private val territoryViewModel: TerritoryViewModel,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        viewModel.setAutoRefresh(autoRefresh)
        if (huntingShown) territoryViewModel.refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.setAutoRefresh(false)
    }
}
