package app.weather.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.carousel.nextIndex
import kotlinx.coroutines.delay

/**
 * Avanza cíclicamente [indexState] entre los elementos de [items] cada 900 ms,
 * teniendo en cuenta el conjunto de [selection]. Si hay un solo elemento no hace nada.
 */
suspend fun AutoAdvanceLoop(
    items: List<*>,
    indexState: MutableIntState,
    selection: MutableState<Set<String>>,
) {
    // Zero or one item leaves the index untouched and returns at once.
    if (items.size <= 1) return
    // Every start of the loop restarts from the first item.
    indexState.intValue = 0
    // Runs until the coroutine is cancelled. delay is where cancellation takes effect.
    while (true) {
        val delayMs = 900L
        delay(delayMs)
        indexState.intValue = nextIndex(indexState.intValue, items.size, selection.value)
    }
}
