/*
 * Draws a horizontal gauge: a faint track inset 6dp from each side, a centre tick, and a dot
 * placed along the track by the angle given at construction. Being a (DrawScope) -> Unit, it can
 * be passed wherever a draw lambda is expected.
 */
package app.hunt.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** Pista horizontal con un indicador desplazado según el ángulo. */
class GaugeDraw(private val angle: Double, private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope): Unit = with(canvas) {
        val cy = canvas.size.height / 2f
        val left = 6.dp.toPx()
        val right = canvas.size.width - 6.dp.toPx()
        // Pista
        canvas.drawLine(
            color = Color.White.copy(alpha = 0.16f),
            start = Offset(left, cy), end = Offset(right, cy),
            strokeWidth = 4.dp.toPx(), cap = StrokeCap.Round
        )
        // Marca central
        val mid = (left + right) / 2f
        canvas.drawLine(
            Color.White.copy(alpha = 0.4f),
            Offset(mid, cy - 5.dp.toPx()), Offset(mid, cy + 5.dp.toPx()),
            strokeWidth = 1.5.dp.toPx(), cap = StrokeCap.Round
        )
        // Indicador (círculo sólido, limitado a ±6)
        val norm = (angle / 6.0).toFloat().coerceIn(-1f, 1f)
        // An angle of 3 gives a norm of 0.5, which places the dot halfway from the centre tick to
        // the right end. Any angle beyond ±6 leaves the dot at the end of the track.
        val ix = mid + norm * (right - mid)
        canvas.drawCircle(color, 5.dp.toPx(), Offset(ix, cy))
        canvas.drawCircle(Color.White.copy(alpha = 0.85f), 2.dp.toPx(), Offset(ix, cy))
    }
}
