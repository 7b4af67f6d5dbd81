package app.territory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.client.HuntingRepository
import app.client.WeatherRepository
import eus.ordunte.app.MainActivity

/**
 * Factory of MainActivity's view models, as AppDependencyFactory hands it out: 0 the clock view
 * model, 1 the hunting day, any other kind the weather, whose new alerts go to the notifier.
 */
internal class DependencyLambda(
    private val activity: MainActivity,
    private val kind: Int,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (kind) {
            0 -> WeatherViewModel(activity.repository.value as WeatherRepository)
            1 -> TerritoryViewModel(AppDependencyFactory(activity, 4)() as HuntingRepository)
            else -> app.weather2.WeatherViewModel(activity.repository.value as WeatherRepository, StatusCollector(activity, 1))
        } as T
}
