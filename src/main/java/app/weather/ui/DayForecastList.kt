package app.weather.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.PronosticoDia

/**
 * Draws a titled list of day rows in the caller's Column. A bold title comes first, then a dimmer
 * hint line, then one showDayRowCompact row per entry of days, in list order. invoke needs a
 * ColumnScope context receiver, so all of these stack vertically in that column.
 */
internal class DayForecastList(
    private val title: String,
    private val days: List<PronosticoDia>,
    private val hourlyRainData: List<*>,
    private val latitude: Double,
    private val longitude: Double,
) {
    context(ColumnScope)
    @Composable
    operator fun invoke() {
        Text(
            title,
            modifier = Modifier.padding(bottom = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.W700),
        )
        Text(
            "Pulsa un día para ver la lluvia por hora",
            modifier = Modifier.padding(bottom = 12.dp),
            color = Color.White.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall,
        )
        days.forEach { dia ->
            // Cada fila lleva la clave de su día para conservar su estado.
            key(dia.fecha) {
                // Every row receives the same hourlyRainData, latitude and longitude, so only the
                // day differs from row to row. An empty days list leaves just the title and the
                // hint.
                showDayRowCompact(dia, hourlyRainData, latitude, longitude)
            }
        }
    }
}
