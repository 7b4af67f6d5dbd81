/*
 * Draws a one-row header with a small cyan dot painted on a Canvas next to a two-line column. The
 * column shows the given title above the fixed "En directo" label. The class holds only the title.
 * Calling the instance as a function emits the composable, so it must be invoked from inside a
 * composition.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class LiveHeaderContent(val title: String) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The draw lambda is remembered, so the same instance is kept across recompositions
            // instead of a new lambda being built each time.
            val cyan: DrawScope.() -> Unit = remember {
                {
                    // size is the 14 dp Canvas in pixels, so a radius of w/2 fills the width
                    // exactly; at density 2 that is 28 px wide, with a 14 px radius centred at
                    // (14, 14).
                    val w = size.width.toFloat()
                    val h = size.height.toFloat()
                    drawCircle(
                        color = Color.Cyan,
                        radius = w / 2f,
                        center = Offset(w / 2f, h / 2f)
                    )
                }
            }
            Canvas(modifier = Modifier.size(14.dp), onDraw = cyan)

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color.Gray.copy(alpha = 0.72f),
                    style = MaterialTheme.typography.labelSmall
                )
                // It shares Color.Cyan with the dot, so both always match.
                Text(
                    text = "En directo",
                    color = Color.Cyan,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                )
            }
        }
    }
}
