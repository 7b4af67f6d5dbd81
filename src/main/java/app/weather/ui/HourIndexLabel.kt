/*
 * Draws an integer as white displayLarge text. invoke needs an AnimatedContentScope context
 * receiver, so it is called from AnimatedContent content.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Número mostrado dentro de un AnimatedContent.
 */
object HourIndexLabel {
    context(AnimatedContentScope)
        @Composable
        operator fun invoke(i: Int) {
            Text(i.toString(), color = Color.White, style = MaterialTheme.typography.displayLarge)
        }
}
