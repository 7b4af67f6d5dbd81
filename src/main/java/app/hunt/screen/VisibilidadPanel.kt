/*
 * Builds the visibility panel from optional parts, drawing each nullable one only when it is
 * present. The header shows the title and one pill: the grey "Tras el ocaso" at night, otherwise
 * the trend in the panel colour. The hourly line and its caption appear only when there are at
 * least two points.
 */
package app.hunt.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.weather.TrendDirection
import app.weather.TrafficLightColor
import app.help.PastillaEstado
import app.theme.ChartColors
import eus.ordunte.core.model.PuntoVisibilidad

/**
 * Panel de visibilidad: título con la pastilla de estado, resumen, la línea
 * de visibilidad por horas y un pie.
 */
@Composable
internal fun VisibilidadPanel(
    resumen: String?,
    puntos: List<PuntoVisibilidad>,
    color: Color,
    pie: String?,
    titulo: String? = null,
    noche: Boolean = false,
    tendencia: TrendDirection? = null,
) {
    // Título y, a su lado, la pastilla: tras el ocaso o la tendencia.
    Row(verticalAlignment = Alignment.Bottom) {
        titulo?.let {
            Text(it, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        }
        // The gap is drawn even when there is no title.
        Spacer(Modifier.width(10.dp))
        // Night takes precedence, so any trend passed in is ignored while noche is true.
        if (noche) {
            PastillaEstado("Tras el ocaso", TrafficLightColor.GRIS, background = ChartColors.gris)
        } else {
            // With no trend and not night, the header has no pill.
            tendencia?.let {
                // Each direction gets its own label, and the pill always uses the AMBAR light with
                // the panel colour behind it.
                val etiqueta = when (it) {
                    TrendDirection.MEJORA -> "Mejora"
                    TrendDirection.EMPEORA -> "Empeora"
                    TrendDirection.ESTABLE -> "Estable"
                }
                PastillaEstado(etiqueta, TrafficLightColor.AMBAR, background = color)
            }
        }
    }
    // The summary carries its own spacer, so leaving it out leaves no gap.
    resumen?.let {
        Spacer(Modifier.height(4.dp)); Text(it, style = MaterialTheme.typography.bodyMedium, color = Color.White.copy(alpha = 0.78f))
    }
    // Rótulo de la línea por horas, con aviso si alguna hora cae de noche.
    val etiquetaTendedero = puntos.takeIf { it.size >= 2 }?.let {
        // The first point is the current hour, so 7 points read "Esta hora y las 6 que vienen".
        // With fewer than 2 points the caption is null and nothing is drawn.
        val horas = it.size - 1
        "Esta hora y las $horas que vienen" +
            if (it.any { punto -> punto.esNoche }) " · el sombreado es noche" else ""
    }
    etiquetaTendedero?.let {
        Spacer(Modifier.height(8.dp))
        Text(it, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.62f))
        Spacer(Modifier.height(6.dp))
        // The chart sits inside this let, so it follows the same two-point rule as its caption.
        LineaVisibilidad(puntos, color)
    }
    // The footer works the same way: no text means no spacer.
    pie?.let { Spacer(Modifier.height(8.dp)); Text(it, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.8f)) }
}
