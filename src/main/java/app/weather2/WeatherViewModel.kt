/*
 * Exposes weather, station, rain and radar state to the UI and starts the loads behind them.
 * loadWeather records the request, resets the sync flags and launches a repository fetch.
 * tiempoFlow watches cached weather for the newest request, and weatherFlow merges it with the
 * sync flags into loading, success or error. A request counter lets only the newest load write
 * those flags, so a superseded fetch cannot clear them. Radar refresh and zoom go to
 * RefreshController, while setAutoRefresh repeats syncThrottledCoroutine on the IO dispatcher
 * every minute.
 */
package app.weather2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.RepositoryFlowLambda
import app.client.WeatherRepository
import app.client.syncThrottledCoroutine
import app.network.WeatherClient
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather.MapArea
import app.weather.SystemAlert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WeatherViewModel(
    private val repository: WeatherRepository,
    private val onItemsLoaded: (List<SystemAlert>) -> Unit
) : ViewModel() {

    private val fetcher = WeatherClient()
    internal val refreshController = RefreshController(
        refreshBlock = { fetcher.fetchRainViewerMaps() }
    )

    val stationStateFlow = repository.estadoDorrato.asStateFlow()
    val stationDataFlow = repository.estadoLluvia.asStateFlow()

    private val refreshingState = MutableStateFlow(false)
    private val errorMessageState = MutableStateFlow<String?>(null)
    private val finishedState = MutableStateFlow(false)
    /**
     * Starts as VALLE with no coordinates, so tiempoFlow and weatherFlow have a request to match
     * before loadWeather is first called.
     */
    private val requestState = MutableStateFlow(LoadRequest(AreaKind.VALLE, null))

    val refreshingFlow: StateFlow<Boolean> = refreshingState.asStateFlow()

    val errorMessageFlow: StateFlow<String?> = errorMessageState.asStateFlow()

    /**
     * A new request cancels the observation still running for the previous one. Each snapshot
     * records which request it answered, and a sync that writes Room emits a new one.
     */
    private val tiempoFlow = requestState.transformLatest<LoadRequest, TimeSnapshot> { request ->
        RepositoryFlowLambda(repository, 2).invoke(this, request)
    }
    /**
     * Weather state for the currently requested territory mode; [WeatherLoading] while
     * neither cached weather nor a finished sync cycle is known for that request.
     */
    val weatherFlow: StateFlow<WeatherDao> = combine(
        tiempoFlow,
        combine(
            refreshingState,
            errorMessageState,
            finishedState
        ) { refreshing, errorMessage, finished ->
            SyncCycleState(
                temporaryError = errorMessage,
                refreshing = refreshing,
                finished = finished
            )
        },
        requestState
    ) { snapshot, syncState, requestedState ->
        if (snapshot.request != requestedState) {
            // The snapshot still answers an earlier request, so its weather must not be shown for
            // the new one.
            WeatherLoading
        } else {
            val mode = requestedState.territoryMode
            // Outside VALLE mode any sync error is replaced by a fixed message about the user's
            // location; in VALLE the message from loadWeather is passed through.
            val temporaryErrorMessage = syncState.temporaryError?.let { message ->
                if (mode != AreaKind.VALLE) {
                    "No se pudo actualizar el tiempo para tu ubicación. Compruebe su conexión."
                } else {
                    message
                }
            }

            val cachedTime = snapshot.tiempo
            // Cached weather takes priority: it is shown while a sync runs or after one fails,
            // with the error attached instead of replacing it.
            if (cachedTime != null) {
                WeatherSuccess(
                    time = cachedTime,
                    territoryMode = mode,
                    refreshing = syncState.refreshing,
                    temporaryErrorMessage = temporaryErrorMessage
                )
            } else if (syncState.finished && !syncState.refreshing) {
                // An empty cache counts as an error only once the cycle has finished and stopped
                // refreshing; the message depends on the mode.
                val errorMessage = when (mode) {
                    AreaKind.VALLE -> "No hay datos del tiempo de Carranza. Compruebe su conexión."
                    else -> "No hay datos del tiempo para tu ubicación. Compruebe su conexión."
                }
                WeatherError(
                    message = errorMessage,
                    territoryMode = mode,
                    cachedTime = null
                )
            } else {
                // No cached weather yet and the sync is still running or has not finished.
                WeatherLoading
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = WeatherLoading
    )

    /**
     * Radar state comes straight from the controller and is independent of the weather request.
     */
    val stateFlow: StateFlow<WeatherState> = refreshController.state

    private var autoRefreshJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * Request of the load still running, cleared when it ends; used only to ignore duplicate
     * calls.
     */
    private var currentRequest: LoadRequest? = null
    /**
     * Each loadWeather takes the next id, and a launched job writes state only while its id is
     * still the latest.
     */
    private var requestCounter: Long = 0

    fun refreshRadar(force: Boolean) {
        // Each call launches its own coroutine; overlapping refreshes are dropped by the
        // controller's own guard.
        viewModelScope.launch { refreshController.refresh(force) }
    }

    fun setRadarZoom(zoom: MapArea) = refreshController.setZoom(zoom)

    fun loadWeather(
        territoryMode: AreaKind,
        coordinates: Coordinates?
    ) {
        val request = LoadRequest(territoryMode, coordinates)
        // The same request while its load runs is ignored. A different request, or the same one
        // after it completed, starts a new cycle.
        if (refreshJob?.isActive == true && currentRequest == request) {
            return
        }
        val requestId = requestCounter + 1
        requestCounter = requestId
        // The old job's finally still runs on cancellation, but its id no longer matches. For
        // example, with load 1 cancelled by load 2, 1 != 2, so it leaves the new flags alone.
        refreshJob?.cancel()
        currentRequest = request
        // Changing requestState makes transformLatest drop the old observation and start one for
        // this request.
        requestState.value = request
        // Flags are reset before launching so weatherFlow shows this cycle as running with no
        // stale error or finish.
        refreshingState.value = true
        errorMessageState.value = null
        finishedState.value = false
        refreshJob = viewModelScope.launch {
            try {
                val result = repository.obtenerListaAvisos(territoryMode, coordinates)
                // A result arriving after a newer load started is discarded, including its error.
                if (requestId == requestCounter) {
                    result.onSuccess { onItemsLoaded(it) }
                        .onFailure { error ->
                            errorMessageState.value = "No se pudo actualizar: ${error.localizedMessage ?: "Compruebe su conexión"}"
                        }
                }
            } finally {
                // Runs on success, failure or cancellation; setting finished lets weatherFlow turn
                // an empty cache into WeatherError instead of loading forever.
                if (requestId == requestCounter) {
                    refreshingState.value = false
                    finishedState.value = true
                    currentRequest = null
                }
            }
        }
    }

    /**
     * Refreshes the station reading and rain series at once, then every 60 seconds until turned
     * off. Activating again while running is ignored.
     */
    fun setAutoRefresh(active: Boolean) {
        if (active) {
            if (autoRefreshJob?.isActive == true) return
            autoRefreshJob = viewModelScope.launch {
                // The first sync runs right away, before the first 60-second wait.
                withContext(Dispatchers.IO) { syncThrottledCoroutine(repository) }
                // The loop ends once setAutoRefresh(false) cancels the job; delay also throws on
                // cancellation.
                while (isActive) {
                    delay(60_000L)
                    withContext(Dispatchers.IO) { syncThrottledCoroutine(repository) }
                }
            }
        } else {
            autoRefreshJob?.cancel()
            // Cleared so a later activation starts a new job.
            autoRefreshJob = null
        }
    }
}
