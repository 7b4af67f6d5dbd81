package app.hunt.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.PastillaEstado
import app.weather.TrafficLightColor
import eus.ordunte.core.model.TendenciaPresion
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Panel de ritmo de presión: reloj con la tendencia + pastilla del
 * estado y la variación en números, con la escala explicada debajo.
 */
@Composable
internal fun PresionPanel(tendencia: TendenciaPresion, color: Color) {
    // Reloj a la izquierda; presión, estado y variación a su derecha.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RelojTendenciaPresion(tendencia)
        Spacer(Modifier.width(14.dp))
        // Weight makes this column take the width left after the clock and the 14 dp gap.
        Column(Modifier.weight(1f)) {
            Text(
                "${tendencia.presionActualHPa.roundToInt()} hPa",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            // Respira: el estado y la variación no van pegados.
            Spacer(Modifier.height(6.dp))
            // La pastilla de estado: a bocajarro, sin leer.
            PastillaEstado(tendencia.etiqueta, TrafficLightColor.AMBAR, background = color)
            Spacer(Modifier.height(6.dp))
            // Zero counts as a rise and shows "+". The amount is printed from abs() so the sign
            // never doubles, and the minus is the typographic "−". With saltoHPa -2.34 over 3
            // hours this reads "−2.3 hPa en 3 h". String.format without a locale uses the device
            // default, so the decimal point may show as a comma.
            val signo = if (tendencia.saltoHPa >= 0) "+" else "−"
            Text(
                "$signo${String.format("%.1f", abs(tendencia.saltoHPa))} hPa en ${tendencia.horasVentana} h",
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.75f),
            )
        }
    }
    // From here on the children go into the caller's layout, not into the Row, so the caller must
    // stack them vertically.
    Spacer(Modifier.height(10.dp))
    // La variación sobre la barra de salto de presión.
    BarraSaltoPresion(tendencia.saltoHPa, color)
    // Leyenda horizontal: "Cae" a la izquierda y "Sube" a la derecha,
    // pegados a los extremos.
    Row(Modifier.fillMaxWidth()) {
        Text("Cae", style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.45f))
        Spacer(Modifier.weight(1f))
        Text("Sube", style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.45f))
    }
    Spacer(Modifier.height(10.dp))
    // Veredicto en texto, junto a una franja del color del estado.
    val veredicto = when (tendencia.etiqueta) {
        "Bajando con fuerza" -> "Aviso: jabalí y ungulados adelantan la comida."
        "Bajando" -> "Baja poco: aún no es aviso."
        "Subiendo" -> "Sube: no adelantan la comida."
        "Subiendo con fuerza" -> "Sube fuerte: no adelantan la comida."
        else -> "Estable: no adelantan la comida."
    }
    // The verdict above matches etiqueta text exactly, so any label not listed gets the stable
    // verdict. The same shape is used to clip and to border, so the stroke follows the rounded
    // edge.
    val forma = RoundedCornerShape(12.dp)
    Row(
        Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(1.dp).clip(forma)
            .background(color.copy(alpha = 0.16f))
            .border(1.5.dp, color.copy(alpha = 0.55f), forma),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(4.dp).fillMaxHeight().background(color))
        Text(
            veredicto,
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 10.dp),
        )
    }
}
