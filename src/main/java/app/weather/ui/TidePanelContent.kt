/*
 * Shows a next-tide panel as one row. The left column holds the "Próxima marea" label and the hour
 * in the accent colour. A right-aligned column with "Día" and the cleaned amplitude appears only
 * when an amplitude is given. Both inputs are nullable strings set at construction, and only the
 * amplitude is reworked before display.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ChartColors

internal class TidePanelContent(
    val amplitude: String?,
    val hour: String?
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes this column take all width the amplitude column leaves free, which
            // pushes the amplitude column to the right edge.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Próxima marea",
                    color = Color.White.copy(alpha = 0.62f),
                    style = MaterialTheme.typography.labelSmall
                )
                // A null hour shows the placeholder "Sin hora" instead of hiding the line, so the
                // left column always has two lines.
                val hourText = hour ?: "Sin hora"
                Text(
                    text = hourText,
                    modifier = Modifier.padding(start = 0.dp, top = 2.dp),
                    color = ChartColors.accent,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
                )
            }

            // With a null amplitude the right column is left out entirely, and the weighted left
            // column fills the whole row.
            if (amplitude != null) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = "Día",
                        color = Color.White.copy(alpha = 0.52f),
                        style = MaterialTheme.typography.labelSmall
                    )

                    // Quitar el prefijo "Amplitud " y los espacios sobrantes
                    val amplitudeLimpia = amplitude.removePrefix("Amplitud ")
                    // trim runs after removePrefix, so the prefix only matches at the very start:
                    // " Amplitud 3,2 m" keeps the word, while "Amplitud 3,2 m " becomes "3,2 m".
                    val amplitudeFormatted = amplitudeLimpia.trim()

                    // Mostrar amplitud
                    Text(
                        text = amplitudeFormatted,
                        color = Color.White.copy(alpha = 0.88f),
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
    }
}
