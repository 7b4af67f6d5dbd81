/*
 * Draws an optional small subtitle in translucent white inside an animated-visibility block.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.SubtitleContent(text: String?) {
        // A null text becomes an empty string, so the Text and its 6 dp top padding stay in the
        // layout.
        Text(
            text = text ?: "",
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White.copy(alpha = 0.68f),
            style = MaterialTheme.typography.labelSmall,
        )
    }
