/*
 * Lays out the coast card on a glass surface: the beach name, the camera link, morning and
 * afternoon columns of equal weight, one line of figures, and a tides block. Beach data and tides
 * are checked separately, so the card can show only one of the two. The tides block takes the
 * lowest and highest heights of the day from the tide list and passes them to the panel text and
 * to the chart drawer. When a port label is given, it appears under the chart.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.SuperficieCristal
import app.weather.TideFormatter
import app.weather.TideFormatter.formatNumber
import app.weather.TideFormatter.formatTemperature
import eus.ordunte.core.model.PrediccionPlayaLaredo
import java.time.Clock

/**
 * Tarjeta de la costa: la playa por la mañana y por la tarde (cielo, oleaje, viento), sus cifras
 * (agua, máxima, UV, sensación) y las mareas de hoy con la próxima, la amplitud y la curva del día.
 * Sin datos de playa ni mareas no se muestra.
 */
@Composable
fun TarjetasDorratoYEntorno(prediccion: PrediccionPlayaLaredo, modifier: Modifier = Modifier) {
    val mareas = prediccion.mareasHoy
    // Nothing is drawn only when both the beach data and the tides are missing; either one alone
    // is enough to show the card.
    if (!prediccion.hasData && mareas.isEmpty()) return
    SuperficieCristal(modifier.padding(horizontal = 16.dp, vertical = 6.dp), 22.dp, 16.dp) {
        Text(
            prediccion.nombrePlaya, color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        )
        ShowEnlaceCamaraLaSalve()
        if (prediccion.hasData) {
            Row(Modifier.fillMaxWidth()) {
                Box(Modifier.weight(1f)) {
                    WeatherDetailsContent("Mañana", prediccion.estadoCieloManana, prediccion.oleajeManana, prediccion.vientoManana)
                }
                Box(Modifier.weight(1f)) {
                    WeatherDetailsContent("Tarde", prediccion.estadoCieloTarde, prediccion.oleajeTarde, prediccion.vientoTarde)
                }
            }
            // Missing figures drop out, and a blank sensation text is skipped; with only the water
            // temperature and the UV present, the line is those two joined by " · ".
            val cifras = listOfNotNull(
                prediccion.temperaturaAgua?.let { "Agua ${it.formatTemperature()}" },
                prediccion.temperaturaMax?.let { "Máxima ${it.formatTemperature()}" },
                prediccion.indiceUvPlaya?.let { "UV $it" },
                prediccion.sensacionTermicaDescriptiva?.takeIf { it.isNotBlank() },
            )
            if (cifras.isNotEmpty()) {
                Text(cifras.joinToString(" · "), color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodyMedium)
            }
        }
        if (mareas.isNotEmpty()) {
            // The tide list is not empty here, so minOf and maxOf cannot throw.
            val minimo = mareas.minOf { it.alturaMetros }
            val maximo = mareas.maxOf { it.alturaMetros }
            // The amplitude needs at least two tides: heights of 0.6 and 4.1 m give an amplitude
            // of 3.5 m, and a single tide gives no amplitude line. The next tide is worked out
            // against the system default clock.
            TidePanelContent(
                if (mareas.size >= 2) "Amplitud ${(maximo - minimo).formatNumber()} m" else null,
                TideFormatter.nextTideMessage(mareas, Clock.systemDefaultZone()),
            )()
            // TideChartCanvas needs a range other than zero: a single tide gets one of 1 m.
            val dibujo = remember(mareas) { TideChartCanvas(mareas, minimo.toFloat(), (maximo - minimo).toFloat().takeIf { it > 0f } ?: 1f) }
            // The drawer is cached per tide list, so a recomposition with the same list reuses it;
            // the canvas spans the full width and is 72 dp high.
            Canvas(Modifier.fillMaxWidth().height(72.dp), onDraw = dibujo)
            prediccion.etiquetaPuertoMareas?.let {
                Text(it, color = Color.White.copy(alpha = 0.55f), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
