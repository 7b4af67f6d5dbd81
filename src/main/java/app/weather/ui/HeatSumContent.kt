/*
 * Shows accumulated heat as a level bar based on the average per day, followed by a dimmed caption
 * giving the day count and the base temperature.
 */
package app.weather.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.utils.getHeatSumFraction
import app.help.BarraNivelCampo
import eus.ordunte.core.model.LecturaSumaTermica
import kotlin.math.roundToInt

@Composable
fun HeatSumContent(lectura: LecturaSumaTermica, grados: Double) {
    // With zero days the average is null and the bar is skipped; for example, 60 over 10 days
    // gives 6.0.
    val mediaDiaria = if (lectura.diasUsados > 0) grados / lectura.diasUsados else null
    if (mediaDiaria != null) {
        // The tick marks sit at the fractions for averages of 4.0 and 8.0, so the bar position can
        // be read against them.
        BarraNivelCampo(
            etiqueta = "Calor acumulado",
            fraccion = getHeatSumFraction(mediaDiaria),
            palabra = lectura.etiqueta.lowercase(),
            color = lectura.color,
            detalle = "${grados.roundToInt()} GD",
            marcas = listOf(getHeatSumFraction(4.0), getHeatSumFraction(8.0)),
            textoDerecha = "hay calor",
            textoIzquierda = "fresco"
        )
    }
    // toInt truncates, so a base of 10.5 prints as 10.
    val baseC = lectura.baseC.toInt()
    Text(
        text = "Calor de estos ${lectura.diasUsados} días (base $baseC °C). No dice cuándo picar.",
        style = androidx.compose.material3.MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
        modifier = Modifier.padding(top = 4.dp),
        color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.62f)
    )
}
