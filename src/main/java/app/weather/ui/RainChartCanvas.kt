/*
 * Paints the rain chart: dashed percentage gridlines with labels on the right, hour gridlines at
 * the chosen label indices, a smoothed curve through the hourly probabilities over a
 * gradient-filled area, and a marker with a tooltip for the selected hour. Every x position comes
 * from the same formula, index divided by the last index times the plot width, so gridlines, curve
 * points and marker line up. The selection state is only read here; the touch handler writes it.
 */
package app.weather.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import app.platform.PlatformHelper
import app.theme.ChartColors
import app.weather.RainProbabilityPoint
import app.weather.WeatherFormat

private val percentTicks = listOf(0, 20, 40, 60, 80, 100)

internal class RainChartCanvas(
    private val hours: List<RainProbabilityPoint>,
    private val labels: List<Pair<Int, String>>,
    private val textMeasurer: TextMeasurer,
    private val labelStyle: TextStyle,
    private val axisLabelStyle: TextStyle,
    private val selectedHour: MutableState<RainProbabilityPoint?>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope): Unit =
        with(drawScope) {
            val paddingLeft = 4.dp.toPx()
            // The right padding holds the percentage labels; the 4 dp left and 28 dp right values
            // are repeated in RainChartTouchHandler, so changing one side means changing both.
            val paddingRight = 28.dp.toPx()
            val paddingTop = 8.dp.toPx()
            val paddingBottom = 24.dp.toPx()
            // Clamped to at least 1 px so a canvas smaller than its padding still yields positive
            // plot dimensions.
            val chartWidth = (size.width - paddingLeft - paddingRight).coerceAtLeast(1f)
            val chartHeight = (size.height - paddingTop - paddingBottom).coerceAtLeast(1f)
            val bottomY = paddingTop + chartHeight
            val gridDash = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 4.dp.toPx()))

            for (pct in percentTicks) {
                // Example: 40 % on a 100 px tall plot sits 40 px above bottomY.
                val y = bottomY - pct / 100f * chartHeight
                drawLine(
                    color = Color.Black.copy(alpha = 0.12f),
                    start = Offset(paddingLeft, y),
                    end = Offset(paddingLeft + chartWidth, y),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = gridDash
                )
                // Each label is centred vertically on its gridline and placed 4 dp right of the
                // plot.
                val label = textMeasurer.measure("$pct%", axisLabelStyle)
                drawText(
                    label,
                    topLeft = Offset(
                        paddingLeft + chartWidth + 4.dp.toPx(),
                        y - label.size.height / 2f
                    )
                )
            }

            // With 24 hours lastIndex is 23, so index 12 lands at 12/23 of the width; the floor of
            // 1 keeps the division from hitting zero.
            val xStep = hours.lastIndex.toFloat().coerceAtLeast(1f)
            for (label in labels) {
                val idx = label.first
                val x = paddingLeft + idx / xStep * chartWidth
                drawLine(
                    color = Color.Black.copy(alpha = 0.10f),
                    start = Offset(x, paddingTop),
                    end = Offset(x, bottomY),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = gridDash
                )
                val tick = textMeasurer.measure(label.second, axisLabelStyle)
                val labelW = tick.size.width.toFloat()
                // The hour label is centred on its gridline but shifted so it stays inside the
                // canvas width.
                drawText(
                    tick,
                    topLeft = Offset(
                        (x - labelW / 2).coerceIn(0f, size.width - labelW),
                        bottomY + 5.dp.toPx()
                    )
                )
            }

            val points = hours.mapIndexed { index, hour ->
                val x = paddingLeft + index / xStep * chartWidth
                val y = bottomY - (hour.probability / 100f) * chartHeight
                Offset(x, y)
            }

            // Converts uniform Catmull-Rom segments to cubic Béziers: each control point sits one
            // sixth of the chord between its end point's neighbours away from that end point, so
            // the curve passes through every point with matching tangents at each join.
            fun catmullRomPathThrough(points: List<Offset>): Path = Path().apply {
                if (points.isEmpty()) return@apply
                moveTo(points[0].x, points[0].y)
                // Two points have no outer neighbours, so one segment with both control points at
                // the midpoint x gives an S-shape that is flat at both ends.
                if (points.size == 2) {
                    val p0 = points[0]
                    val p1 = points[1]
                    val mid = (p0.x + p1.x) / 2f
                    cubicTo(mid, p0.y, mid, p1.y, p1.x, p1.y)
                    return@apply
                }
                for (i in 0 until points.lastIndex) {
                    // At either end the missing neighbour is replaced by the end point itself,
                    // which shortens the tangent there.
                    val p0 = points.getOrElse(i - 1) { points[i] }
                    val p1 = points[i]
                    val p2 = points[i + 1]
                    val p3 = points.getOrElse(i + 2) { points[i + 1] }
                    val c1x = (p2.x - p0.x) / 6f + p1.x
                    val c1y = (p2.y - p0.y) / 6f + p1.y
                    val c2x = p2.x - (p3.x - p1.x) / 6f
                    val c2y = p2.y - (p3.y - p1.y) / 6f
                    cubicTo(c1x, c1y, c2x, c2y, p2.x, p2.y)
                }
            }

            val curve = catmullRomPathThrough(points)
            // Area under the curve, closed along the chart's bottom edge
            val fill = Path().apply {
                addPath(curve)
                lineTo(points.last().x, bottomY)
                lineTo(points.first().x, bottomY)
                close()
            }

            // The gradient runs from 0.38 alpha at the plot top to 0.04 at its bottom, and the
            // fill is drawn before the stroke so the line stays on top.
            drawPath(
                fill,
                brush = PlatformHelper.verticalBrush(
                    listOf(
                        ChartColors.primary.copy(alpha = 0.38f),
                        ChartColors.primary.copy(alpha = 0.04f)
                    ),
                    startY = paddingTop,
                    endY = bottomY
                )
            )
            drawPath(
                curve,
                color = ChartColors.primary.copy(alpha = 0.95f),
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
            )

            // The selection is matched by hourText, not by instance, and the first matching index
            // is used; an unmatched selection draws nothing.
            selectedHour.value
                ?.let { selected -> hours.indexOfFirst { it.hourText == selected.hourText }.takeIf { it >= 0 } }
                ?.let { idx ->
                    val cx = paddingLeft + idx / xStep * chartWidth
                    val cy = bottomY - hours[idx].probability / 100f * chartHeight
                    drawLine(
                        color = Color.Black.copy(alpha = 0.35f),
                        start = Offset(cx, paddingTop),
                        end = Offset(cx, bottomY),
                        strokeWidth = 1.dp.toPx()
                    )
                    drawCircle(
                        color = ChartColors.primary.copy(alpha = 0.28f),
                        radius = 8.dp.toPx(),
                        center = Offset(cx, cy)
                    )
                    drawCircle(
                        color = ChartColors.primary,
                        radius = 3.5.dp.toPx(),
                        center = Offset(cx, cy)
                    )
                    val h = hours[idx]
                    // A trailing ",0" is stripped, so a formatted "2,0" shows as "2" while "2,5"
                    // is kept.
                    val amount = WeatherFormat.formatOneDecimal(h.precipitationMm)
                        .removeSuffix(",0")
                    val tip = "${h.hourText} · ${h.probability} % · $amount L"
                    val tipLayout = textMeasurer.measure(tip, labelStyle)
                    val tipPadX = 8.dp.toPx()
                    val tipPadY = 4.dp.toPx()
                    val tipW = tipLayout.size.width + tipPadX * 2
                    val tipH = tipLayout.size.height + tipPadY * 2
                    // Tooltip sits beside the point, on the side with more room, and stays inside the canvas
                    val tipX = if (cx < size.width * 0.55f) {
                        // Example: on a 400 px canvas a point at x 200 is left of 220 px (55 %),
                        // so the tooltip starts 12 dp to its right.
                        cx + 12.dp.toPx()
                    } else {
                        cx - 12.dp.toPx() - tipW
                    }.coerceIn(paddingLeft, (size.width - tipW - paddingLeft).coerceAtLeast(0f))
                    // Above the point when it fits, otherwise below it
                    val tipY = (cy - tipH - 10.dp.toPx()).let { candidate ->
                        if (candidate >= 4.dp.toPx()) candidate
                        else (cy + 12.dp.toPx()).coerceAtMost((bottomY - tipH).coerceAtLeast(4.dp.toPx()))
                    }
                    // The backdrop is drawn before the text, which is inset by the same padding
                    // counted into tipW and tipH.
                    drawRoundRect(
                        color = ChartColors.surface.copy(alpha = 0.82f),
                        topLeft = Offset(tipX, tipY),
                        size = Size(tipW, tipH),
                        cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
                    )
                    drawText(tipLayout, topLeft = Offset(tipX + tipPadX, tipY + tipPadY))
                }
        }
}
