/*
 * Shows a mowing-window reading as wrapping metric cards, followed by a note that it is a
 * weather-based forage notice. Each card appears only when its field has a value: consecutive dry
 * hours, wind, strong morning dew, and rain over the next 48 hours if above zero. Colours follow a
 * traffic light: green for at least 24 dry hours, amber for fewer hours or for heavy dew, and red
 * for any forecast rain.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Opacity
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.weather.TrafficLightColor
import app.weather.WeatherFormat
import eus.ordunte.core.model.LecturaVentanaSiega

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SiegaVentanaContent(ventana: LecturaVentanaSiega) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The colour threshold is 24 hours, so 30 gives VERDE and 18 gives AMBAR.
        ventana.horasSecasSeguidas?.let { horas ->
            TarjetaMetricaPrado(
                icon = Icons.Default.Schedule,
                label = "Secas seguidas",
                value = "$horas h",
                objective = if (horas >= 24) TrafficLightColor.VERDE else TrafficLightColor.AMBAR,
            )
        }
        // No objective is passed for wind, so this card takes whatever colour TarjetaMetricaPrado
        // uses by default.
        ventana.vientoKmH?.let { viento ->
            TarjetaMetricaPrado(
                icon = Icons.Default.Air,
                label = "Viento",
                value = "${WeatherFormat.formatOneDecimal(viento)} km/h",
            )
        }
        // Compared with true because the field is nullable; null and false both hide the card.
        if (ventana.rocioFuerte == true) {
            TarjetaMetricaPrado(
                icon = Icons.Default.Opacity,
                label = "Rocío matinal",
                value = "Fuerte",
                objective = TrafficLightColor.AMBAR,
            )
        }
        // Zero or less hides the card. 12.34 formats as 12.3 and becomes "12,3 mm" once the
        // decimal point is swapped for a comma.
        ventana.lluviaProximas48hMm?.takeIf { it > 0 }?.let { mm ->
            TarjetaMetricaPrado(
                icon = Icons.Default.WaterDrop,
                label = "Lluvia 48 h",
                value = "%.1f".format(mm).replace('.', ',') + " mm",
                objective = TrafficLightColor.ROJO,
            )
        }
    }
    // Emitted after the FlowRow rather than inside it, so it lands wherever the caller's layout
    // puts the next child.
    Text(
        text = "Aviso meteorológico de forraje: no mide humedad interna del cultivo",
        modifier = Modifier.padding(top = 4.dp),
        color = Color.White.copy(alpha = 0.62f),
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
    )
}
