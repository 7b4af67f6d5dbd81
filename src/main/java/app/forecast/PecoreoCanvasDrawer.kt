/*
 * Draws one of two small icons into the given DrawScope, scaled to the canvas: a zigzag stroke
 * when kind is 0 and an outlined hexagon for any other value. The class implements (DrawScope) ->
 * Unit, so an instance can be passed anywhere a draw lambda is expected. Every coordinate is a
 * fraction of the canvas width and height, so the icon follows the size it is given. When faded is
 * true, the translucent extras (the dot, the hexagon fill and the centre bar) are skipped and only
 * the outline stroke is drawn.
 */
package app.forecast

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

// kind 0: línea quebrada; cualquier otro valor: hexágono.
internal class PecoreoCanvasDrawer(
    private val kind: Int,
    private val color: Color,
    private val faded: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            when (kind) {
                0 -> {
                    val w = size.width
                    val h = size.height
                    val path = Path().apply {
                        // Each point is a fraction of the canvas size. On a 100×50 canvas the line
                        // starts at (12, 36) and ends at (88, 37).
                        moveTo(w * 0.12f, h * 0.72f)
                        lineTo(w * 0.32f, h * 0.52f)
                        lineTo(w * 0.50f, h * 0.70f)
                        lineTo(w * 0.70f, h * 0.50f)
                        lineTo(w * 0.88f, h * 0.74f)
                    }
                    // The stroke width is given in dp and converted to pixels with the scope's
                    // density, so its thickness does not depend on the canvas size.
                    drawPath(path, color = color, style = Stroke(width = 2.2.dp.toPx(), cap = StrokeCap.Round))
                    if (!faded) {
                        // The radius uses the shorter side so the dot fits on narrow canvases. On
                        // 100×50 it has radius 5 and is centred at (50, 14).
                        drawCircle(
                            color = color.copy(alpha = 0.35f),
                            radius = minOf(w, h) * 0.10f,
                            center = Offset(w * 0.50f, h * 0.28f),
                        )
                    }
                }
                else -> {
                    val w = size.width
                    val h = size.height
                    val center = Offset(w / 2f, h * 0.52f)
                    // The radius is 34% of the shorter side, so the hexagon fits both dimensions.
                    // On 100×50, r is 17.
                    val r = minOf(w, h) * 0.34f
                    val path = Path().apply {
                        for (i in 0 until 6) {
                            // The angles are -30°, 30°, 90°, 150°, 210° and 270°. Screen y grows
                            // downward, so 90° is the bottom vertex and 270° the top vertex, which
                            // gives a hexagon with points at top and bottom.
                            val angle = Math.toRadians((60.0 * i) - 30.0)
                            val px = center.x + (r * cos(angle)).toFloat()
                            val py = center.y + (r * sin(angle)).toFloat()
                            // The first vertex starts the path. close() then joins the sixth
                            // vertex back to it.
                            if (i == 0) moveTo(px, py) else lineTo(px, py)
                        }
                        close()
                    }
                    // The fill is drawn before the outline so that the stroke sits on top of it.
                    if (!faded) {
                        drawPath(path, color = color.copy(alpha = 0.28f))
                    }
                    drawPath(path, color = color, style = Stroke(width = 2.2.dp.toPx(), cap = StrokeCap.Round))
                    if (!faded) {
                        // A dark bar runs horizontally through the hexagon's centre height, from
                        // 38% to 62% of the width.
                        drawLine(
                            color = Color(0xFF1A1208).copy(alpha = 0.45f),
                            start = Offset(w * 0.38f, h * 0.52f),
                            end = Offset(w * 0.62f, h * 0.52f),
                            strokeWidth = 2.dp.toPx(),
                            cap = StrokeCap.Round,
                        )
                    }
                }
            }
        }
    }
}
