/*
 * Loads the rain radar through the given block and publishes the outcome as a WeatherState on a
 * StateFlow. An unforced refresh returns early when a radar loaded less than five minutes ago is
 * shown. Any refresh also returns early while another is under way. Otherwise it shows Loading,
 * then the new radar, or on an empty result the radar shown before.
 */
package app.weather2

import app.weather.EmptyResult
import app.weather.FetchResult
import app.weather.MapArea
import app.weather.RainRadar
import app.weather.Exito
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class RefreshController(
    private val refreshBlock: suspend () -> FetchResult<RainRadar>,
    private val clock: () -> Long = System::currentTimeMillis
) {
    private val mutableState = MutableStateFlow<WeatherState>(Idle)

    val state: StateFlow<WeatherState> = mutableState.asStateFlow()

    private var lastRefreshMillis: Long? = null
    private var isRefreshing: Boolean = false

    suspend fun refresh(force: Boolean) {
        val current = mutableState.value

        if (!force && current is ExitoRadar) {
            val lr = lastRefreshMillis
            if (lr != null && clock() - lr < RefreshIntervalMillis) {
                return
            }
        }

        // A call made while another is suspended in refreshBlock returns here rather than fetching
        // twice.
        if (isRefreshing) return
        isRefreshing = true
        try {
            // Read before Loading overwrites the state, so a reload keeps the chosen zoom; VALLE
            // is used when no radar was shown.
            val previousZoom = (current as? ExitoRadar)?.zoom ?: MapArea.VALLE
            mutableState.value = Loading

            when (val result = refreshBlock()) {
                is Exito -> {
                    lastRefreshMillis = clock()
                    mutableState.value = ExitoRadar(
                        radar = result.dato,
                        zoom = previousZoom,
                        hourText = result.dato.frames.last().formatEpoch()
                    )
                }

                EmptyResult -> {
                    // An empty result puts the previous radar back if there was one;
                    // lastRefreshMillis is left unchanged.
                    mutableState.value = current as? ExitoRadar ?: RadarUnavailable()
                }
            }
        } finally {
            isRefreshing = false
        }
    }

    /** Changes the zoom of the radar shown; without a radar there is nothing to zoom. */
    fun setZoom(zoom: MapArea) {
        (mutableState.value as? ExitoRadar)?.let { mutableState.value = it.copy(zoom = zoom) }
    }

    companion object {
        /**
         * 300_000 ms is five minutes (5 × 60 × 1000).
         */
        private const val RefreshIntervalMillis = 300_000L
    }
}
