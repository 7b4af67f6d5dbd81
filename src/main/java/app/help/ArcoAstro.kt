/*
 * Shows a titled arc for the sun or the moon: a label, a 64 dp canvas and the two end times in a
 * row beneath it. The canvas draws nothing itself; it hands its onDraw to a ProgressIconDrawer
 * built from progress, body and the chosen colour.
 */
package app.help

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.hunt.screen.SunMoonMode
import app.theme.CrescentColor
import app.theme.StarColor

/** Arco de un astro: nombre, el arco recorrido hasta [progress] y las horas a cada extremo. */
@Composable
fun ArcoAstro(label: String, izquierda: String, derecha: String, progress: Float, body: SunMoonMode, modifier: Modifier = Modifier) {
    // Only SunMoonMode.SOL gets StarColor; every other mode gets CrescentColor.
    val color = if (body == SunMoonMode.SOL) StarColor else CrescentColor
    // Keyed on progress, body and color, so a recomposition reuses the same drawer until one of
    // them changes.
    val dibujo = remember(progress, body, color) { ProgressIconDrawer(progress, body, color) }
    Column(modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold), color = Color.White.copy(alpha = 0.92f))
        Canvas(Modifier.fillMaxWidth().height(64.dp).padding(top = 4.dp), onDraw = dibujo)
        // SpaceBetween pins izquierda to the left edge and derecha to the right, under the ends of
        // the arc.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(izquierda, style = MaterialTheme.typography.labelMedium, color = Color.White.copy(alpha = 0.78f))
            Text(derecha, style = MaterialTheme.typography.labelMedium, color = Color.White.copy(alpha = 0.78f))
        }
    }
}
