/*
 * Lays out the wind bands as a two-column grid below one line explaining that the bearing is where
 * the wind comes from and the arrow where it blows. Each pair of bands becomes a row whose cells
 * split the width evenly, each drawn by CeldaFranjaViento.
 */
package app.hunt.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.FranjaViento

/** Las franjas de viento como cuadrícula de dos celdas por fila. */
@Composable
internal fun RumboVientoPanel(franjas: List<FranjaViento>) {
    Text(
        "El rumbo es de dónde viene el viento. La flecha señala hacia dónde sopla.",
        style = MaterialTheme.typography.bodySmall,
        color = Color.White.copy(alpha = 0.65f),
    )
    Spacer(Modifier.height(10.dp))
    // chunked(2) groups the bands in pairs, and an odd count leaves a last chunk of one: 5 bands
    // give rows of 2, 2 and 1. An empty list draws no rows, only the text.
    franjas.chunked(2).forEach { dos ->
        Row(
            Modifier.fillMaxWidth().padding(2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            dos.forEach { CeldaFranjaViento(it, Modifier.weight(1f).fillMaxHeight()) }
            // A lone band gets an equally weighted spacer, so it keeps half the width instead of
            // stretching across the row.
            if (dos.size == 1) Spacer(Modifier.weight(1f))
        }
        Spacer(Modifier.height(8.dp))
    }
}
