/*
 * Draws a daily rainfall line chart, in millimetres per point, on a fixed-height Canvas, with an
 * accessibility description that reads out each day's value. Day labels, the scale maximum, the
 * axis values and the description are remembered from the input list, so they are rebuilt only
 * when that list changes. Drawing then goes back to front: dashed grid lines with their scale
 * labels on the right, day labels under the plot, a gradient area under a smoothed curve, the
 * curve itself, a dot per point, and finally a value label per point. The x positions and
 * chartPoints are computed in the same way, so labels, dots and the curve line up.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.theme.ChartColors
import app.weather.SpanishDates
import app.weather.WeatherFormat.formatOneDecimal
import eus.ordunte.core.model.PuntoLluviaDiaria
import kotlin.math.abs

@Composable
fun GraficoLluviaDiaria7d(
    puntos: List<PuntoLluviaDiaria>,
    modifier: Modifier = Modifier,
) {
    // Fewer than two points draws nothing, because x positions divide the index by
    // puntos.lastIndex, which would be zero for a single point.
    if (puntos.size < 2) return
    val dayLabels =
        remember(puntos) {
            // When dayOfWeekName returns null, the label falls back to the last two characters of
            // fecha, zero-padded, so "7" becomes "07".
            puntos.map { punto ->
                (
                    SpanishDates.dayOfWeekName(punto.fecha)
                        ?: punto.fecha.takeLast(2).padStart(2, '0').ifEmpty { punto.fecha }
                    )
            }
        }
    // The floor of 1.0 keeps the divisor non-zero and gives all-dry or near-dry weeks a 0 to 1
    // scale; for example, a peak of 0.4 mm still scales to 1.0.
    val maxValue = remember(puntos) { puntos.maxOf { it.mm }.coerceAtLeast(1.0) }
    val axisValues =
        remember(maxValue) {
            if (maxValue <= 1.0) {
                listOf(0.0, 1.0)
            } else {
                // The middle grid value snaps to a whole number only when it lies within 0.05
                // above one, because toLong truncates: a maximum of 8.06 gives 4.03, shown as 4.0,
                // while 4.97 stays as it is.
                val middle = (maxValue / 2.0)
                val roundedMiddle = middle.toLong().toDouble()
                val displayedMiddle = if (abs(middle - roundedMiddle) < 0.05) roundedMiddle else middle
                listOf(0.0, displayedMiddle, maxValue)
            }
        }
    // Indexes dayLabels by the position in puntos, which relies on both lists having the same
    // length and order.
    val description =
        remember(puntos) {
            buildString {
                append("Gráfico de lluvia de 7 días según la estación, en litros por metro cuadrado. ")
                puntos.forEachIndexed { index, punto ->
                    if (index > 0) append(". ")
                    append(dayLabels[index])
                    append(" ")
                    append(formatOneDecimal(punto.mm))
                }
            }
        }
    val textMeasurer = rememberTextMeasurer()
    val labelStyle =
        MaterialTheme.typography.labelSmall.copy(
            color = Color.Gray.copy(alpha = 0.62f),
        )
    val valueStyle =
        MaterialTheme.typography.labelSmall.copy(
            color = Color.Gray.copy(alpha = 0.88f),
        )
    val chartHeight = 148.dp

    Canvas(
        modifier =
            modifier
                .fillMaxWidth()
                .height(chartHeight)
                .semantics { contentDescription = description },
    ) {
        // The wide end padding leaves room for the right-hand scale labels, the top one of which
        // carries the unit.
        val paddingStart = 4.dp.toPx()
        val paddingEnd = 58.dp.toPx()
        val paddingTop = 10.dp.toPx()
        val paddingBottom = 18.dp.toPx()
        // The plot size is clamped to at least 1 px so the ratio maths stays positive on very
        // small canvases.
        val plotWidth = (size.width - paddingStart - paddingEnd).coerceAtLeast(1f)
        val plotHeight = (size.height - paddingTop - paddingBottom).coerceAtLeast(1f)
        // The baseline is the y of a zero value; larger values map upward by their ratio of
        // maxValue, so maxValue lands on paddingTop.
        val baseline = paddingTop + plotHeight
        val gridColor = Color.Gray.copy(alpha = 0.12f)
        val colorPrimario = ChartColors.LineaTemperatura
        val gridDash =
            PathEffect.dashPathEffect(
                floatArrayOf(3.dp.toPx(), 4.dp.toPx()),
                0f,
            )

        axisValues.forEachIndexed { index, axisValue ->
            val ratio = (axisValue / maxValue).toFloat()
            val yPosition = baseline - ratio * plotHeight
            drawLine(
                color = gridColor,
                start = Offset(paddingStart, yPosition),
                end = Offset(paddingStart + plotWidth, yPosition),
                strokeWidth = 1.dp.toPx(),
                pathEffect = gridDash,
            )

            // Only the topmost axis value carries the unit
            val isMaxLabel = index == axisValues.lastIndex
            val label = if (isMaxLabel) "${formatOneDecimal(axisValue)} L/m²" else formatOneDecimal(axisValue)
            val measuredValue = textMeasurer.measure(label, labelStyle)
            // Scale labels start 4 dp right of the plot, are pulled back if they would overflow
            // the canvas edge, and are centred vertically on their grid line.
            drawText(
                textLayoutResult = measuredValue,
                topLeft =
                    Offset(
                        x = (paddingStart + plotWidth + 4.dp.toPx()).coerceAtMost(size.width - measuredValue.size.width),
                        y = yPosition - (measuredValue.size.height / 2f),
                    ),
            )
        }

        dayLabels.forEachIndexed { index, label ->
            val xPosition = index.toFloat() / puntos.lastIndex * plotWidth + paddingStart
            val measuredLabel = textMeasurer.measure(label, labelStyle)
            val labelX = xPosition - (measuredLabel.size.width / 2f)
            drawText(
                textLayoutResult = measuredLabel,
                topLeft = Offset(labelX.coerceIn(0f, size.width - measuredLabel.size.width), baseline + 3.dp.toPx()),
            )
        }

        val chartPoints =
            puntos.mapIndexed { index, punto ->
                val xPosition = index.toFloat() / puntos.lastIndex * plotWidth + paddingStart
                val ratio = (punto.mm / maxValue).toFloat()
                val yPosition = baseline - ratio * plotHeight
                Offset(xPosition, yPosition)
            }

        // Smooth curve through the points, using neighbouring points for the control points
        val linePath = Path()
        if (chartPoints.isNotEmpty()) {
            linePath.moveTo(chartPoints.first().x, chartPoints.first().y)
            // With two points, both control points share the middle x and keep their own end's y,
            // which gives an S-shaped segment with flat ends.
            if (chartPoints.size == 2) {
                val controlX = (chartPoints[0].x + chartPoints[1].x) / 2f
                linePath.cubicTo(controlX, chartPoints[0].y, controlX, chartPoints[1].y, chartPoints[1].x, chartPoints[1].y)
            } else {
                // Each segment from p1 to p2 offsets its control points by a sixth of p2−p0 and
                // p3−p1, a Catmull-Rom to Bézier conversion; at the ends, the missing neighbour is
                // replaced by the endpoint itself.
                for (index in 0 until chartPoints.lastIndex) {
                    val p0 = chartPoints.getOrElse(index - 1) { chartPoints[index] }
                    val p1 = chartPoints[index]
                    val p2 = chartPoints[index + 1]
                    val p3 = chartPoints.getOrElse(index + 2) { chartPoints[index + 1] }
                    linePath.cubicTo(
                        p1.x + (p2.x - p0.x) / 6f,
                        p1.y + (p2.y - p0.y) / 6f,
                        p2.x - (p3.x - p1.x) / 6f,
                        p2.y - (p3.y - p1.y) / 6f,
                        p2.x,
                        p2.y,
                    )
                }
            }
        }

        // The area reuses the curve and closes it straight down to the baseline and back, which
        // needs chartPoints to be non-empty; the early return guarantees that.
        val areaPath =
            Path().apply {
                addPath(linePath)
                lineTo(chartPoints.last().x, baseline)
                lineTo(chartPoints.first().x, baseline)
                close()
            }

        // The fill fades from 0.38 alpha at the top of the plot to 0.04 at the baseline, and is
        // drawn first so the line and dots paint over it.
        drawPath(
            path = areaPath,
            brush =
                Brush.verticalGradient(
                    colors = listOf(colorPrimario.copy(alpha = 0.38f), colorPrimario.copy(alpha = 0.04f)),
                    startY = paddingTop,
                    endY = baseline,
                ),
        )

        drawPath(
            path = linePath,
            color = colorPrimario.copy(alpha = 0.95f),
            style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )

        val pointRadius = 3.dp.toPx()
        chartPoints.forEach { point ->
            drawCircle(
                color = colorPrimario,
                radius = pointRadius,
                center = point,
            )
        }

        val labelGap = 3.dp.toPx()
        puntos.forEachIndexed { index, punto ->
            val label = formatOneDecimal(punto.mm).takeUnless { it == "0,0" || it == "-0,0" } ?: return@forEachIndexed
            val point = chartPoints[index]
            val measuredLabel = textMeasurer.measure(label, valueStyle)
            val labelWidth = measuredLabel.size.width.toFloat()
            val labelHeight = measuredLabel.size.height.toFloat()
            // The inner coerceAtLeast keeps the upper bound from falling below 0 when a label is
            // wider than the plot, since coerceIn needs min ≤ max.
            val labelX = (point.x - (labelWidth / 2f)).coerceIn(0f, (paddingStart + plotWidth - labelWidth).coerceAtLeast(0f))
            var labelY = point.y - pointRadius - labelGap - labelHeight
            // A label goes above its dot by default; when its top would be under 1 dp, it moves
            // below if it clears the baseline by 2 dp, and otherwise it is pinned at 0. For
            // example, a 14 dp label over a point at 10 dp would start at −10 dp, so it moves
            // below.
            val fitsAbove = labelY >= 1.dp.toPx()
            val fitsBelow = point.y + pointRadius + labelGap + labelHeight <= baseline - 2.dp.toPx()

            if (!fitsAbove) {
                labelY =
                    if (fitsBelow) {
                        point.y + pointRadius + labelGap
                    } else {
                        labelY.coerceAtLeast(0f)
                    }
            }

            drawText(
                textLayoutResult = measuredLabel,
                topLeft = Offset(labelX, labelY),
            )
        }
    }
}
