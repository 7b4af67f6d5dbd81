package app.territory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.HuntingRepository
import app.weather.Consultando
import app.weather.NoAvailableData
import app.weather.ReadyStatus
import app.weather.WeatherUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean

/** Gestiona el ciclo de vida de la consulta de tiempo de un territorio. */
class TerritoryViewModel(
    private val repositorio: HuntingRepository,
) : ViewModel() {
    /**
     * Day of the last completed query, success or failure; null after an empty result, so a later
     * refresh queries again.
     */
    private var lastDate: LocalDate? = null

    private val state = MutableStateFlow<WeatherUiState>(Consultando)
    val uiState: StateFlow<WeatherUiState> = state.asStateFlow()

    /** Barrera de concurrencia single-flight. */
    private val loading = AtomicBoolean(false)

    /**
     * Returns without querying when today's data is already ready or another query is in flight.
     * The flag is released in finally, even if the query throws.
     */
    fun refresh() {
        // Captured before launching, so a query that crosses midnight is stored under the day it
        // started.
        val today = LocalDate.now(zone)

        // Con datos ya listos para hoy no se vuelve a consultar.
        if (lastDate == today && state.value is ReadyStatus) return
        if (!loading.compareAndSet(false, true)) return

        viewModelScope.launch {
            try {
                val result = repositorio.weatherForecast()
                state.value =
                    result.fold(
                        onSuccess = { data ->
                            if (data.days.isEmpty()) {
                                // An empty result clears lastDate so that a later refresh on the
                                // same day queries again.
                                NoAvailableData.also { lastDate = null }
                            } else {
                                lastDate = today
                                ReadyStatus(data.days)
                            }
                        },
                        onFailure = { error ->
                            // Un fallo preserva el último estado utilizable y evita repetir
                            // automáticamente una consulta que ha fallado en su mismo día.
                            lastDate = today

                            when (state.value) {
                                is ReadyStatus -> state.value
                                else -> error.toWeatherErrorType().toErrorState()
                            }
                        },
                    )
            } finally {
                loading.set(false)
            }
        }
    }

    companion object {
        /** Zona horaria fija con la que se calcula el día actual. */
        private val zone: ZoneId = okhttp3.a_2.n()
    }
}
