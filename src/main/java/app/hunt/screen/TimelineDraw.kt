/*
 * Draws the season timeline bar along the bottom of the canvas, leaving a 2dp gap below it. The
 * rounded bar is filled with the past colour and overlaid with the future colour over each range
 * in tramosHabiles, with faint month dividers at marcasMes. A today marker is then drawn at
 * posicionHoy. All of these positions are fractions of the canvas width. The fills and dividers
 * are clipped to the rounded bar shape. The today marker is drawn after the clip is restored, so
 * it can extend 3dp above and below the bar.
 */
package app.hunt.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.weather.GeometriaEjeTemporada

class TimelineDraw(
    private val barHeight: Float,
    private val pastColor: Color,
    private val futureColor: Color,
    private val geometry: GeometriaEjeTemporada
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope): Unit = with(canvas) {
        val barHeightPx = barHeight.dp.toPx()
        val barTop = canvas.size.height - barHeightPx - 2.dp.toPx()
        // A corner radius of half the bar height makes both ends of the bar fully round.
        val radius = CornerRadius(barHeightPx / 2f, barHeightPx / 2f)
        val barClip = Path().apply {
            addRoundRect(
                RoundRect(
                    0f, barTop, canvas.size.width, barTop + barHeightPx,
                    radius, radius, radius, radius
                )
            )
        }
        canvas.drawContext.apply {
            val saved = size
            this.canvas.save()
            transform.clipPath(barClip)
            // Fondo (pasado)
            canvas.drawRect(
                pastColor, Offset(0f, barTop),
                Size(canvas.size.width, barHeightPx)
            )
            // Rangos de trabajo
            for (range in geometry.tramosHabiles) {
                val x0 = range.start * canvas.size.width
                val w = (range.end - range.start) * canvas.size.width
                // Empty or reversed ranges, where end ≤ start, are skipped.
                if (w > 0f) {
                    canvas.drawRect(
                        futureColor, Offset(x0, barTop),
                        Size(w, barHeightPx)
                    )
                }
            }
            // Marcas de mes (divisores)
            for (m in geometry.marcasMes) {
                val x = m.fraction * canvas.size.width
                canvas.drawLine(
                    Color.White.copy(alpha = 0.18f), Offset(x, barTop),
                    Offset(x, barTop + barHeightPx), strokeWidth = 1f
                )
            }
            this.canvas.restore()
            size = saved
        }
        // "Hoy" marker
        val todayX = geometry.posicionHoy * canvas.size.width
        // A translucent black line is drawn first as an outline, 4.5dp wide against the white
        // line's 3dp. This keeps the white marker visible on either bar colour.
        canvas.drawLine(
            Color.Black.copy(alpha = 0.45f), Offset(todayX, barTop - 3.dp.toPx()),
            Offset(todayX, barTop + barHeightPx + 3.dp.toPx()), strokeWidth = 1.5.dp.toPx() + 3.dp.toPx(), cap = StrokeCap.Round
        )
        canvas.drawLine(
            Color.White, Offset(todayX, barTop - 3.dp.toPx()),
            Offset(todayX, barTop + barHeightPx + 3.dp.toPx()), strokeWidth = 3.dp.toPx(), cap = StrokeCap.Round
        )
    }
}
