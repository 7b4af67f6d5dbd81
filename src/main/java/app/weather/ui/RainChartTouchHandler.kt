/*
 * Turns touches on the rain chart into the selected hour held in the state shared with
 * RainChartCanvas. The loop runs for as long as its pointerInput block lives and reads only the
 * first pointer of each event, selecting the hour under a pressed pointer and clearing it on
 * release.
 */
package app.weather.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.unit.dp
import app.weather.RainProbabilityPoint
import kotlin.math.roundToInt

internal class RainChartTouchHandler(
    private val hours: List<RainProbabilityPoint>,
    private val selectedHour: MutableState<RainProbabilityPoint?>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) =
        with(scope) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    val change = event.changes.firstOrNull() ?: continue
                    when {
                        // Checked before pressed so a lift always clears the selection, even when
                        // another handler consumed the change.
                        change.changedToUpIgnoreConsumed() -> selectedHour.value = null
                        change.pressed -> {
                            // The plot runs between RainChartCanvas's 4 dp left and 28 dp right padding.
                            val idx = RainChartMath.hourIndexAtTouch(
                                x = change.position.x - 4.dp.toPx(),
                                chartWidthPx = size.width - 32.dp.toPx(),
                                count = hours.size
                            )
                            // With an empty list the index is 0 and getOrNull yields null.
                            selectedHour.value = hours.getOrNull(idx)
                            change.consume()
                        }
                    }
                }
            }
        }
}

/** Which hour of the chart lies under a touch at [x]: its share of the width over the hours. */
internal object RainChartMath {
    /**
     * Example: width 300 px, 25 hours and x 150 give 0.5 × 24 = 12; touches beyond either edge
     * clamp to the first or last hour.
     */
    fun hourIndexAtTouch(x: Float, chartWidthPx: Float, count: Int): Int =
        if (count < 2 || chartWidthPx <= 0f) 0
        else ((x / chartWidthPx).coerceIn(0f, 1f) * (count - 1)).roundToInt()
}
