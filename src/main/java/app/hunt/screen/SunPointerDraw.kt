/*
 * Draws a round direction indicator: a soft radial glow, an outer ring and a faint inner ring.
 * Over these it draws an upward arrow rotated about the centre, then a white hub dot over the
 * arrow's base. The constructor value named radius is used as the rotation in degrees, not as a
 * length; the sizes come from r, which is 42% of the canvas's smaller side.
 */
package app.hunt.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.platform.PlatformHelper

/** Indicador circular con una flecha girada según el ángulo recibido. */
class SunPointerDraw(private val radius: Float, private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope): Unit = with(canvas) {
        val o = Offset(canvas.size.width / 2f, canvas.size.height / 2f)
        val r = canvas.size.minDimension * 0.42f
        canvas.drawCircle(
            PlatformHelper.radialBrush(
                listOf(color.copy(alpha = 0.22f), Color.Transparent),
                o, r * 1.45f
            ), radius = r * 1.45f, center = o
        )
        canvas.drawCircle(
            color.copy(alpha = 0.4f), radius = r, center = o,
            style = Stroke(width = 3.dp.toPx())
        )
        canvas.drawCircle(
            Color.White.copy(alpha = 0.12f), radius = r * 0.78f,
            center = o, style = Stroke(width = 1.2.dp.toPx())
        )
        // Flecha apuntando al frente (arriba) + rotación
        canvas.drawContext.apply {
            val saved = size
            // The save before the rotate and the restore after it keep the rotation to the arrow's
            // shaft and head. Drawing after the restore returns to the unrotated frame, and the
            // saved size is also put back.
            this.canvas.save()
            transform.rotate(degrees = radius, pivot = o)
            val arrowTop = o.y - r * 0.72f
            val arrowBase = o.y + r * 0.22f
            canvas.drawLine(
                color, Offset(o.x, arrowBase), Offset(o.x, arrowTop),
                strokeWidth = 3.dp.toPx(), cap = StrokeCap.Round
            )
            // The head is a triangle with its tip 2dp beyond the shaft's end and a 10dp-wide base
            // 10dp below that end.
            val head = Path().apply {
                moveTo(o.x, arrowTop - 2.dp.toPx())
                lineTo(o.x - 5.dp.toPx(), arrowTop + 10.dp.toPx())
                lineTo(o.x + 5.dp.toPx(), arrowTop + 10.dp.toPx())
                close()
            }
            canvas.drawPath(head, color)
            this.canvas.restore()
            size = saved
        }
        canvas.drawCircle(Color.White.copy(alpha = 0.9f), 3.5.dp.toPx(), o)
    }
}
