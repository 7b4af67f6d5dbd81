/*
 * Draws a direction arrow that points up before rotation, turned clockwise by angle degrees about
 * the canvas centre and filled in one colour; an instance can be passed wherever a DrawScope
 * lambda is expected.
 */
package app.help

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

class CompassNeedleIcon(
    val angle: Int,
    val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawContext: DrawScope) {
        val direccionAntena = angle.toFloat()
        val pivote = drawContext.center
        drawContext.rotate(direccionAntena, pivote) {
            val cx = drawContext.size.width / 2.0f
            val cy = drawContext.size.height / 2.0f
            val medida = drawContext.size.minDimension
            // Stroke width is at least 1.8dp and at least a tenth of the shorter side, e.g. 4.8px
            // on a 48px canvas.
            val grosor = with(drawContext) { 1.8.dp.toPx() }.coerceAtLeast(medida * 0.1f)
            val dibujarDireccion = cy - (medida * 0.1f)
            val radioFlecha = medida * 0.28f
            drawContext.drawLine(color, Offset(cx, cy + (medida * 0.32f)), Offset(cx, dibujarDireccion), grosor, StrokeCap.Round)
            val path = Path().apply {
                // The head's tip sits 0.36 of the size above centre, and its base lies on the top
                // of the shaft.
                moveTo(cx, cy - (medida * 0.36f)); lineTo(cx - radioFlecha, dibujarDireccion); lineTo(cx + radioFlecha, dibujarDireccion)
                close()
            }
            drawContext.drawPath(path = path, color = color)
        }
    }
}
