/*
 * Draws a tide curve into a DrawScope. Each point is placed horizontally by its clock time and
 * vertically by its height within the given range. The polyline is then filled with a fading blue
 * gradient, stroked, and marked with a dot per point, blue for high tide and orange otherwise.
 */
package app.weather.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.platform.PlatformHelper
import eus.ordunte.core.model.MareaPunto
import java.time.LocalTime

class TideChartCanvas(
    private val points: List<MareaPunto>,
    private val minLevel: Float,
    private val levelRange: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {

        val pxPoints = points.mapIndexed { index, punto ->
            val minutes = try {
                // A time such as 06:00 maps to 360 minutes, 0.25 of the width. Text that LocalTime
                // cannot parse falls back to evenly spaced slots, so index 1 of 4 sits at 1.5/4 =
                // 0.375 of the width.
                val lt = LocalTime.parse(punto.horaTexto.trim())
                lt.hour * 60 + lt.minute
            } catch (_: Exception) {
                null
            }
            val x = if (minutes != null) {
                val timeFraction = (minutes.toFloat() / (24 * 60)).coerceIn(0f, 1f)
                timeFraction * drawScope.size.width
            } else {
                ((index + 0.5f) / points.size) * drawScope.size.width
            }
            val levelFraction = (punto.alturaMetros.toFloat() - minLevel) / levelRange
            // Heights are placed in a band from 16% to 78% above the bottom: fraction 0 gives y =
            // 0.84 × height, and fraction 1 gives 0.22 × height.
            val y = (1.0f - levelFraction * 0.62f - 0.16f) * drawScope.size.height
            Offset(x, y)
        }
        val linePath = Path()
        pxPoints.forEachIndexed { index, point ->
            if (index == 0) linePath.moveTo(point.x, point.y) else linePath.lineTo(point.x, point.y)
        }
        val fillPath = Path()
        fillPath.addPath(linePath)
        // Dropping to the bottom edge under the last and first points turns the curve into a
        // closed area for the fill; an empty points list throws at last().
        fillPath.lineTo(pxPoints.last().x, drawScope.size.height)
        fillPath.lineTo(pxPoints.first().x, drawScope.size.height)
        fillPath.close()
        drawScope.drawPath(
            path = fillPath,
            brush = PlatformHelper.verticalBrush(
                colors = listOf(
                    Color(0xFF81D4FA).copy(alpha = 0.28f),
                    Color(0xFF81D4FA).copy(alpha = 0.0f)
                )
            )
        )
        drawScope.drawPath(
            path = linePath,
            color = Color(0xFF81D4FA).copy(alpha = 0.92f),
            style = Stroke(width = with(drawScope) { 3.dp.toPx() }, cap = StrokeCap.Round)
        )
        pxPoints.forEachIndexed { index, px ->
            val dotColor = if (points[index].esPleamar) Color(0xFF90CAF9) else Color(0xFFFFCC80)
            drawScope.drawCircle(
                color = dotColor,
                radius = with(drawScope) { 5.dp.toPx() },
                center = px
            )
        }
    }
}
