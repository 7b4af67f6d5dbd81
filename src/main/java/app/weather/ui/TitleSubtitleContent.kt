/*
 * Draws a two-line label block, with a small dimmed title above a larger semi-bold white subtitle,
 * padded 10 dp horizontally and 8 dp vertically.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TitleSubtitleContent(title: String, subtitle: String) {
    Column(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        // At 55% alpha, the title stays visually secondary to the subtitle.
        Text(
            text = title,
            style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
            color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.55f)
        )
        // The 2 dp top padding separates the subtitle from the title.
        Text(
            text = subtitle,
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.padding(top = 2.dp),
            color = androidx.compose.ui.graphics.Color.White
        )
    }
}
