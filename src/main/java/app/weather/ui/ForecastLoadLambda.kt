/*
 * Turns taps and horizontal drags on a chart into calls of one selection handler, built from the
 * chart points, the quarter-hour and hourly lists and the selection callback. invoke runs as a
 * pointer-input body: it builds the handler once and then passes each pointer's x position to it.
 */
package app.weather.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoHora
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ForecastLoadLambda(
    val points: ArrayList<PuntoCurvaGrafico>,
    val forecastQuarters: Boolean,
    val quarters: List<PronosticoCuartoHora>,
    val onSelect: (PronosticoHora) -> Unit,
    val hourlyReference: List<PronosticoHora>,
    val hours: List<PronosticoHora>,
) {
    // Pointer-input body: runs the drag selection handler on the given scope.
    suspend operator fun invoke(scope: PointerInputScope) {
        // The width is read once, when the body starts, and the same handler serves every later
        // gesture.
        val handler = DragSelectionHandler(scope.size.width, points, forecastQuarters, quarters, onSelect, hourlyReference, hours)
        // coroutineScope keeps invoke suspended until both child coroutines finish, so listening
        // lasts as long as the pointer-input body.
        coroutineScope {
            // Each detector suspends while it waits for gestures, so taps and drags need separate
            // coroutines.
            launch { scope.detectTapGestures(onTap = { handler(it.x) }) }
            launch {
                // Drag start and every drag move both report an absolute x, so selection follows
                // the finger from first touch; the drag amount is ignored.
                scope.detectHorizontalDragGestures(
                    onDragStart = { handler(it.x) },
                ) { change, _ -> handler(change.position.x) }
            }
        }
    }
}
