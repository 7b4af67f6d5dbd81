package app.territory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.HuntingRepository
import app.weather.Consultando
import app.weather.DailyResult
import app.weather.IsoDateTimes
import app.weather.ReadyStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean

/** Gestiona el ciclo de vida de la consulta de tiempo de un territorio. */
internal class TerritoryViewModel(
    val repository: HuntingRepository,
) : ViewModel() {
    /**
     * Day of the last query that came back ready; any other result leaves it, so a later refresh
     * queries again.
     */
    var lastDate: LocalDate? = null

    val state = MutableStateFlow<DailyResult>(Consultando)
    val uiState: StateFlow<DailyResult> = state.asStateFlow()

    /** Barrera de concurrencia single-flight. */
    val loading = AtomicBoolean(false)

    /**
     * Returns without querying when today's data is already ready or another query is in flight.
     * The flag is released in finally, even if the query throws.
     */
    fun refresh() {
        // Madrid's day, whatever the device zone is.
        val today = LocalDate.now(zone)

        // Con datos ya listos para hoy no se vuelve a consultar.
        if (lastDate == today && state.value is ReadyStatus) return
        if (!loading.compareAndSet(false, true)) return

        // loadState releases the flag in its finally, even if the query throws.
        viewModelScope.launch { loadState(this@TerritoryViewModel) }
    }

    companion object {
        /** Zona horaria fija con la que se calcula el día actual. */
        val zone: ZoneId = IsoDateTimes.zone
    }
}
