package app.weather.ui

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Holds what the drag handler needs; each invoke builds a fresh DragSelectionHandler from these
 * values.
 */
internal class ForecastLoadLambda(
    val stations: ArrayList<WeatherObservation>,
    val expanded: Boolean,
    val hours: List<ForecastHour>,
    val onSelect: (Instant?) -> Unit,
    val alerts: List<ForecastAlertRow>,
    val rainItems: List<AccumulatedRainItem>,
) {
    // Pointer-input body: runs the drag selection handler on the given scope.
    suspend operator fun invoke(scope: PointerInputScope) {
        s.f1_2.d(scope, DragSelectionHandler(scope, stations, expanded, hours, onSelect, alerts, rainItems))
    }
}
