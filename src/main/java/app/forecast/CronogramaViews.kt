/*
 * Builds today's flight-window strip from a DayWindowReading. TiraHorariaVentanaHoy always draws
 * the canvas bar from BarraCronogramaHorario, then branches on the reading's SeriesState: one
 * FilaTramoVuelo per segment plus a day total, a red "0 h" pill, or a grey circle. formatTramo
 * gives the same range text to the visible rows and to the spoken description, so the two stay in
 * step. The whole strip is merged into one accessibility node whose description is rebuilt only
 * when the reading changes.
 */
package app.forecast

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.CirculoEstado
import app.help.PastillaEstado
import app.help.colorFor
import app.weather.DayStatus
import app.weather.DayWindowReading
import app.weather.FlightSegment
import app.weather.SeriesState
import app.weather.TrafficLightColor
import app.forecast.DayTimelineDrawer

@Composable
private fun BarraCronogramaHorario(ventanaDia: DayWindowReading, modifier: Modifier = Modifier) {
    // The measurer is remembered across recompositions and handed to the drawer with two label
    // styles; the hour-mark style is dimmer and smaller than the other labels.
    val medidor = rememberTextMeasurer()
    val estiloHoras = MaterialTheme.typography.labelSmall.copy(color = Color.White.copy(alpha = 0.60F), fontSize = 10.sp)
    val estiloEtiquetas = MaterialTheme.typography.labelSmall.copy(color = Color.White.copy(alpha = 0.85F), fontWeight = FontWeight.Medium)
    val modificadorLienzo = modifier.fillMaxWidth().height(40.dp)
    // DayTimelineDrawer is passed directly as the draw callback, so everything painted here comes
    // from it, inside a full-width canvas 40 dp tall.
    Canvas(modifier = modificadorLienzo, onDraw = DayTimelineDrawer(ventanaDia, medidor, estiloEtiquetas, estiloHoras))
}

@Composable
private fun FilaTramoVuelo(tramo: FlightSegment) {
    // Exhaustive over DayStatus, so adding a state will not compile until it gets a colour here.
    val color = when (tramo.state) {
        DayStatus.FAVORABLE -> TrafficLightColor.VERDE
        DayStatus.MARGINAL -> TrafficLightColor.AMBAR
        DayStatus.DESFAVORABLE -> TrafficLightColor.ROJO
        DayStatus.SIN_DATOS -> TrafficLightColor.GRIS
    }
    // Modifier order matters here. Clipping before the background gives the tint rounded corners
    // even though the background shape is rectangular, and padding applied last keeps the content
    // inside the tinted area.
    val anchoCompleto = Modifier.fillMaxWidth()
    val recortado = anchoCompleto.clip(RoundedCornerShape(8.dp))
    val conFondo = recortado.background(
        Color.White.copy(alpha = 0.05F),
        shape = RectangleShape
    )
    val modificadorFila = conFondo.padding(horizontal = 10.dp, vertical = 5.dp)
    Row(
        modificadorFila,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle and the pill share one colour, so both always match the segment's state.
        CirculoEstado(color = color)
        Text(
            text = formatTramo(tramo),
            modifier = Modifier.weight(1f),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
        PastillaEstado(texto = tramo.state.etiqueta(), color = color)
    }
}

@Composable
fun TiraHorariaVentanaHoy(
    ventanaDia: DayWindowReading,
    modifier: Modifier = Modifier
) {
    val tramos = ventanaDia.segments
    val horasAptas = ventanaDia.suitableHours
    val estado = ventanaDia.type
    // Keyed on the reading, so the string is rebuilt only for a new reading; two segments give
    // "... Tramos: 09:00 – 11:00 · 2 h de vuelo (estado ...), 15:00 – ...", with a comma between
    // entries.
    val descripcion = remember(ventanaDia) {
        when (estado) {
            SeriesState.TRAMOS -> buildString {
                append("Cronograma de hoy. Total: $horasAptas horas de vuelo. Tramos: ")
                tramos.forEachIndexed { indice, t ->
                    if (indice > 0) append(", ")
                    append(formatTramo(t))
                    append(" (estado ${t.state.etiqueta()})")
                }
            }
            SeriesState.SIN_VENTANA -> "Cronograma de hoy: sin ventana de vuelo en lo que queda de jornada."
            SeriesState.SIN_SERIE -> "Cronograma de hoy: sin serie horaria disponible."
        }
    }
    val anchoCompleto = modifier.fillMaxWidth()
    // mergeDescendants makes the bar, the rows and the total a single node for screen readers,
    // announced with the description above instead of child by child.
    val modificadorColumna = anchoCompleto.semantics(mergeDescendants = true) {
        contentDescription = descripcion
    }
    Column(
        modificadorColumna,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The bar is drawn in every state, even without a series; only the content below it
        // changes.
        BarraCronogramaHorario(ventanaDia)
        when (estado) {
            SeriesState.TRAMOS -> {
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    tramos.forEach { tramo ->
                        FilaTramoVuelo(tramo)
                    }
                    val anchoTotal = Modifier.fillMaxWidth()
                    val modificadorTotal = anchoTotal.padding(start = 2.dp, top = 2.dp, end = 2.dp)
                    Row(
                        modificadorTotal,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "Total jornada:",
                            color = Color.White.copy(alpha = 0.65F),
                            style = MaterialTheme.typography.labelSmall
                        )
                        // Singular only for exactly one hour; zero and larger counts take the
                        // plural.
                        val valor = if (horasAptas == 1) "1 h apta" else "$horasAptas h aptas"
                        val estiloTotal = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold)
                        // The colour follows the day's reading, not the state of any single
                        // segment.
                        Text(valor, color = ventanaDia.color.colorFor(), style = estiloTotal)
                    }
                }
            }
            SeriesState.SIN_VENTANA -> {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    PastillaEstado(texto = "0 h", color = TrafficLightColor.ROJO)
                }
            }
            SeriesState.SIN_SERIE -> {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Without a series only a grey circle appears, with no text; the merged
                    // description carries the meaning for screen readers.
                    CirculoEstado(TrafficLightColor.GRIS)
                }
            }
        }
    }
}

/**
 * Only the hour before the colon is read, so unreadable text counts as hour 0 and out-of-range
 * hours are clamped to 0..23; the start text itself is shown unchanged. Example: "22:00" with 4
 * hours gives 26, capped to 24, so the result is "22:00 – 24:00 · 4 h de vuelo"; "09:30" with 2
 * hours gives "09:30 – 11:00".
 */
fun formatTramo(tramo: FlightSegment): String {
    val horaDesde = tramo.fromTimeText
    val horaN = horaDesde.substringBefore(':').toIntOrNull()
    val horaNumero = horaN?.toInt() ?: 0
    val horaAcotada = horaNumero.coerceIn(0, 23)
    // La hora de fin no pasa de las 24:00
    var horaHasta = horaAcotada + tramo.hours
    if (horaHasta > 24) horaHasta = 24
    // End hours below 10 are zero-padded, so 7 becomes "07:00".
    val horaHastaTxt = if (horaHasta == 24) "24:00" else "${horaHasta.toString().padStart(2, '0')}:00"
    val horasTxt = if (tramo.hours == 1) "1 h de vuelo" else "${tramo.hours} h de vuelo"
    return "$horaDesde – $horaHastaTxt · $horasTxt"
}
