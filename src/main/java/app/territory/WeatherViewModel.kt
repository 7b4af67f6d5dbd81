/*
 * A view model that holds a factory lambda built by ProviderFactory(23) for callers to invoke.
 */
package app.territory

import androidx.lifecycle.ViewModel
import app.client.ProviderFactory
import app.client.WeatherRepository

class WeatherViewModel(repositorio: WeatherRepository) : ViewModel() {

    val factory: () -> Any? = ProviderFactory(23)
}
