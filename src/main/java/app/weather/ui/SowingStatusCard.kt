/*
 * Renders the maize-sowing status for one reading: a wrapping row of metric cards chosen by crop
 * phase, then the soil bar and, when a soil temperature exists, a caption naming the model depth.
 * Card colours are fixed per phase except at harvest, where the reading's own colour and a
 * dry-hours threshold decide them. The three pieces are emitted straight into the caller's layout,
 * so how they stack depends on the parent composable.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Schedule
import app.weather.TrafficLightColor
import app.weather.CropPhase
import eus.ordunte.core.model.LecturaSiembraMaiz

/**
 * Línea de métricas según fase de maíz: una tarjeta por señal.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SowingStatusCard(reading: LecturaSiembraMaiz) {
    val gap = 8.dp
    // Both arrangements use the same 8 dp gap, so cards keep equal spacing side by side and
    // between wrapped lines.
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(gap),
        verticalArrangement = Arrangement.spacedBy(gap),
    ) {
        when (reading.fase) {
            CropPhase.SIEMBRA -> {
                // The frost flag has three states: true gives a red risk card, false a green one,
                // and null a grey no-data card, so a missing forecast gets its own card rather
                // than either colour.
                when (reading.heladaEnVentana) {
                    true -> TarjetaMetricaPrado(
                        Icons.Filled.Warning,
                        "Riesgo",
                        "Helada en nascencia",
                        objective = TrafficLightColor.ROJO,
                    )
                    false -> TarjetaMetricaPrado(
                        Icons.Filled.Warning,
                        "Sin",
                        "Heladas nocturnas",
                        objective = TrafficLightColor.VERDE,
                    )
                    null -> TarjetaMetricaPrado(
                        Icons.Filled.Warning,
                        "Sin dato",
                        "Predicción de helada",
                        objective = TrafficLightColor.GRIS,
                    )
                }
            }
            CropPhase.DESARROLLO -> {
                TarjetaMetricaPrado(Icons.Filled.Spa, "En curso", "Cultivo en desarrollo", objective = TrafficLightColor.AMBAR)
                TarjetaMetricaPrado(Icons.Filled.Spa, "Fuera", "Época de siembra", objective = TrafficLightColor.AMBAR)
            }
            CropPhase.COSECHA_PICADO -> {
                TarjetaMetricaPrado(Icons.Filled.ContentCut, "Época", "Picado / ensilado", objective = reading.color)
                // With no dry-hours figure the second card is left out. At 24 hours or more it
                // turns green, so 30 shows green and 12 shows amber.
                reading.horasSecasSeguidas?.let { h ->
                    val filaColor = if (h >= 24) TrafficLightColor.VERDE else TrafficLightColor.AMBAR
                    TarjetaMetricaPrado(Icons.Filled.Schedule, "$h h", "Secas seguidas", objective = filaColor)
                }
            }
            CropPhase.INVERNAL -> {
                TarjetaMetricaPrado(Icons.Filled.Warning, "Parón", "Invernada", objective = TrafficLightColor.GRIS)
                TarjetaMetricaPrado(Icons.Filled.Spa, "Fuera", "Campaña", objective = TrafficLightColor.GRIS)
            }
        }
    }
    BarraSueloMaiz(reading)
    if (reading.temperaturaSueloC != null) {
        // Without a reported depth the caption falls back to 6 cm.
        val profundidad = reading.profundidadCm ?: 6
        Text(
            text = "Modelo a $profundidad cm · no es sonda de parcela",
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
            color = Color.DarkGray.copy(alpha = 0.62f),
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
