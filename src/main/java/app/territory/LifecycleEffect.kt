package app.territory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import app.weather2.WeatherViewModel

@Composable
internal fun LifecycleEffect(
    observer: Lifecycle,
    token: Boolean,
    registry: WeatherViewModel,
    value: Boolean,
    count: TerritoryViewModel,
) {
    // A change to any key disposes the effect, removing the old observer and turning auto refresh
    // off before it is set again.
    DisposableEffect(observer, token, registry, value, count) {
        val lifecycleObserver = ReloadObserver(token, registry, value, count)
        observer.addObserver(lifecycleObserver)
        // Starts enabled only if token is set and the lifecycle is already resumed.
        registry.setAutoRefresh(
            token && observer.currentState >= Lifecycle.State.RESUMED
        )
        onDispose {
            observer.removeObserver(lifecycleObserver)
            registry.setAutoRefresh(false)
        }
    }
}
