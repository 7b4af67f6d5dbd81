/*
 * Draws one day's hourly rain section as a full-width column padded at the sides and top. It shows
 * either a source caption followed by GraficoProbabilidadLluviaDia, or a notice when there is too
 * little hourly data. invoke needs an AnimatedVisibilityScope as its context receiver, so it can
 * only be called from content that already runs in that scope.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.PronosticoHora

internal class DailyRainChartContent(
    private val hours: List<PronosticoHora>,
) {
    context(AnimatedVisibilityScope)
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 10.dp, end = 8.dp),
        ) {
            // The chart is drawn only for two or more hours. An empty or single-hour list shows the
            // notice instead.
            if (hours.size >= 2) {
                // A dimmer white (62% alpha) caption above the chart names the data source and
                // marks the values as an estimate.
                Text(
                    "Probabilidad y litros · Open-Meteo (estimación)",
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = Color.White.copy(alpha = 0.62f),
                    style = MaterialTheme.typography.labelSmall,
                )
                // The whole hours list goes to the chart unchanged; this class does not filter or
                // sort it.
                GraficoProbabilidadLluviaDia(hours)
            } else {
                Text(
                    "Sin detalle horario de lluvia para este día.",
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
