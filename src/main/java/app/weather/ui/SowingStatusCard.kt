package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.platform.CursorUtil
import app.grazing.util.GrazingUtils
import app.support.AppUtils
import app.weather.TrafficLightColor
import eus.ordunte.core.model.FaseMaiz
import eus.ordunte.core.model.LecturaSiembraMaiz

/**
 * Línea de métricas según fase de maíz: una tarjeta por señal.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SowingStatusCard(reading: LecturaSiembraMaiz) {
    // The same gap is used between cards and between wrapped rows.
    val gap = 8.dp
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(gap),
        verticalArrangement = Arrangement.spacedBy(gap),
    ) {
        when (reading.fase) {
            FaseMaiz.ANTES_DE_VENTANA -> {
                // The flag has three states: true is red, false is green, and null means no frost
                // forecast and shows grey.
                when (reading.heladaEnVentana) {
                    true -> MetricCard(
                        CursorUtil.warningIcon(),
                        "Riesgo",
                        "Helada en nascencia",
                        color = TrafficLightColor.ROJO,
                    )
                    false -> MetricCard(
                        CursorUtil.warningIcon(),
                        "Sin",
                        "Heladas nocturnas",
                        color = TrafficLightColor.VERDE,
                    )
                    null -> MetricCard(
                        CursorUtil.warningIcon(),
                        "Sin dato",
                        "Predicción de helada",
                        color = TrafficLightColor.GRIS,
                    )
                }
            }
            FaseMaiz.EN_VENTANA -> {
                MetricCard(CursorUtil.seedIcon(), "En curso", "Cultivo en desarrollo", color = TrafficLightColor.AMBAR)
                MetricCard(CursorUtil.seedIcon(), "Fuera", "Época de siembra", color = TrafficLightColor.AMBAR)
            }
            FaseMaiz.SILO -> {
                MetricCard(AppUtils.getContentCutIcon(), "Época", "Picado / ensilado", color = reading.color)
                // The dry-hours card is added only when the count is known. From 24 hours up it is
                // green, so 23 h shows amber and 24 h green.
                reading.horasSecasSeguidas?.let { h ->
                    val filaColor = if (h >= 24) TrafficLightColor.VERDE else TrafficLightColor.AMBAR
                    MetricCard(GrazingUtils.getScheduleIcon(), "$h h", "Secas seguidas", color = filaColor)
                }
            }
            FaseMaiz.FUERA -> {
                MetricCard(CursorUtil.warningIcon(), "Parón", "Invernada", color = TrafficLightColor.GRIS)
                MetricCard(CursorUtil.seedIcon(), "Fuera", "Campaña", color = TrafficLightColor.GRIS)
            }
        }
    }
    // Details sit below the wrapping row, not inside it, so they take the full width.
    SowingReadingDetails(reading)
    // The caption appears only when a soil temperature exists; with no depth given it reads as 6
    // cm.
    if (reading.temperaturaSueloC != null) {
        val profundidad = reading.profundidadCm ?: 6
        Text(
            text = "Modelo a $profundidad cm · no es sonda de parcela",
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
            color = Color.DarkGray.copy(alpha = 0.62f),
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
