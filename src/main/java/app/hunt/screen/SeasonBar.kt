package app.hunt.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.colorFor
import app.weather.GeometriaEjeTemporada
import app.weather.TrafficLightColor

/**
 * This is a season bar with a today marker, followed by either start/end dates or month labels
 * underneath.
 */
@Composable
fun BarraPeriodoTemporada(
    geometria: GeometriaEjeTemporada,
    modifier: Modifier = Modifier,
    /** true: leyenda con las fechas de inicio y fin ancladas a los extremos;
     *  false: etiquetas por mes. */
    showLegend: Boolean = true
) {
    val barHeight = 10f
    // The marker row is 36dp tall with the date legend and 38dp with month labels.
    val labelHeight = if (showLegend) 36 else 38
    // Red becomes the bar background (past) and green fills the working ranges (future).
    val greenColor = TrafficLightColor.VERDE.colorFor()
    val redColor = TrafficLightColor.ROJO.colorFor()

    Column(modifier.fillMaxWidth().semantics { contentDescription = geometria.describe() }) {
        // Marker row (today badge above bar)
        BoxWithConstraints(
            Modifier
                .fillMaxWidth()
                .height(labelHeight.dp)
        ) {
            // The TodayLabel is built on each recomposition. Its remember keeps the TimelineDraw.
            TodayLabel(barHeight, redColor, greenColor, geometria)(this)
        }
        Spacer(Modifier.height(2.dp))
        // Axis labels
        LeyendaEjeTemporada(geometria, showLegend)
    }
}

// Leyenda bajo la barra: fechas de inicio y fin, o etiquetas por mes.
@Composable
private fun LeyendaEjeTemporada(geometria: GeometriaEjeTemporada, showLegend: Boolean) {
    // When showLegend is true, the start and end dates replace the month labels.
    if (showLegend) {
        // Inicio y fin de la temporada, anclados a izquierda y derecha.
        Box(Modifier.fillMaxWidth()) {
            Text(
                text = geometria.etiquetaInicio, fontSize = 9.sp,
                color = Color.White.copy(alpha = 0.55f),
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            Text(
                text = geometria.etiquetaFin, fontSize = 9.sp,
                color = Color.White.copy(alpha = 0.55f),
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
        return
    }
    // Month labels get their own 14dp row, which LegendLabels measures against.
    BoxWithConstraints(Modifier.fillMaxWidth().height(14.dp)) {
        LegendLabels(geometria)(this)
    }
}
