/*
 * Draws a day's hourly rain-probability curve as a touchable chart. Points and axis labels are
 * built once per input list, then passed with one shared selection state to RainChartCanvas, which
 * draws, and RainChartTouchHandler, which writes the touched hour that the canvas marks on its
 * next draw.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.weather.RainProbabilityPoint
import eus.ordunte.core.model.PronosticoHora
import app.weather.IsoDateTimes

private val labelHours = setOf(6, 12, 18)

@Composable
fun GraficoProbabilidadLluviaDia(
    horas: List<PronosticoHora>,
    modifier: Modifier = Modifier
) {
    // With fewer than two hours there is no span to plot, so nothing is drawn.
    if (horas.size < 2) return

    val hours = remember(horas) {
        horas.map {
            // Probabilities are clamped to 0–100 so the curve never leaves the plot height.
            RainProbabilityPoint(
                precipitationMm = it.precipitacionMm,
                probability = it.probabilidadPrecipitacion.coerceIn(0, 100),
                hourText = it.horaTexto
            )
        }
    }
    // Keyed on the input list, so a new forecast clears any selected hour.
    val selectedHour = remember(horas) { mutableStateOf<RainProbabilityPoint?>(null) }

    // Each label pairs an hour index with its text; in the fallback, five hours give indices 0, 2
    // and 4, while two hours give 0, 0 and 1, which distinctBy reduces to 0 and 1.
    val labels = remember(horas) {
        val entries = buildList {
            horas.forEachIndexed { index, h ->
                val time = IsoDateTimes.parseTime(h.horaTexto) ?: return@forEachIndexed
                // Only exact 06:00, 12:00 and 18:00 get a label; times that fail to parse are
                // skipped.
                if (time.minute == 0 && time.hour in labelHours) {
                    add(Pair(index, "%02d:00".format(time.hour)))
                }
            }
        }
        when {
            entries.isNotEmpty() -> entries
            horas.size < 2 -> emptyList()
            else -> {
                // No full hour from labelHours: label first, middle and last hour instead
                listOf(
                    Pair(0, horas.first().horaTexto),
                    Pair(horas.lastIndex / 2, horas[horas.lastIndex / 2].horaTexto),
                    Pair(horas.lastIndex, horas.last().horaTexto)
                ).distinctBy { it.first }
            }
        }
    }

    val textMeasurer = rememberTextMeasurer()
    val axisLabelStyle = MaterialTheme.typography.labelSmall.copy(color = Color.Black.copy(alpha = 0.62f))
    val labelStyle = MaterialTheme.typography.labelSmall.copy(
        color = Color.Black,
        fontWeight = FontWeight.SemiBold
    )

    // Keyed on the points and the current selection, so the gesture handler restarts with fresh
    // values whenever either changes.
    val canvasModifier = modifier
        .fillMaxWidth()
        .height(132.dp)
        .pointerInput(hours, selectedHour.value) {
            RainChartTouchHandler(hours, selectedHour)(this)
        }

    Canvas(
        modifier = canvasModifier,
        onDraw = RainChartCanvas(
            hours = hours,
            labels = labels,
            textMeasurer = textMeasurer,
            labelStyle = labelStyle,
            axisLabelStyle = axisLabelStyle,
            selectedHour = selectedHour
        )
    )
}
