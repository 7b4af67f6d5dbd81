/*
 * Shows the chosen hour as a tappable, translucent card. Its caption names that hour and invites a
 * tap to go back to the current time. The tap only runs onClick, so the caller decides what it
 * does.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.PronosticoHora

@Composable
fun AnimatedVisibilityScope.HourSurfaceContent(onClick: () -> Unit, hour: PronosticoHora) {
    // The padding comes before clickable, so the 8 dp gap below the card is not part of the tap
    // area.
    Surface(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.07f),
    ) {
        HourForecastCaption(hour)
    }
}

/** Rótulo de la hora elegida: su hora y cómo volver al ahora. */
@Composable
private fun HourForecastCaption(hour: PronosticoHora) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        // The title is plain white and semibold, and the hint below it is drawn in 60% white.
        Text("Previsión de las ${hour.horaTexto}", color = Color.White, style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold))
        Text("Toca para volver a ahora", color = Color.White.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
    }
}
