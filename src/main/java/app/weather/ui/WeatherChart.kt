/*
 * Draws a weather forecast chart on a Compose Canvas: night shading, precipitation bars with
 * percentage labels, a smoothed temperature curve with a gradient fill, day/night transition
 * markers, crescent moons, max/min temperature pills, hour labels, and a highlight with a tooltip
 * for the selected point. Every x position is a point index times stepX, so the indices in points,
 * nightSpans, precipSegments, minIndex, maxIndex and selectedIndex must all refer to the same
 * point list. Temperatures become y positions through temperatureToY, which puts maxTemp at the
 * top of the curve band and lowerBound at its bottom. Layers are painted in a fixed order, so the
 * curve covers the bars and shading, and the selection and tooltip land on top of everything.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.theme.ChartColors
import app.weather.IsoDateTimes
import app.weather.NightSpan
import java.time.Instant

/**
 * A null selectedIndex means nothing is selected, and a non-null detailPoint suppresses the
 * tooltip; minIndex and maxIndex place the temperature pills on the curve.
 */
@Composable
internal fun WeatherChart(
    points: List<PuntoCurvaGrafico>,
    nightSpans: List<NightSpan>,
    precipSegments: List<HourProbabilityBar>,
    minTemp: Double,
    minIndex: Int,
    maxTemp: Double,
    maxIndex: Int,
    lowerBound: Double,
    selectedIndex: Int?,
    detailPoint: PuntoCurvaGrafico?,
    modifier: Modifier,
) {
    // Remembered so the same measurer, with its layout cache, survives recompositions and can be
    // used inside the non-composable draw lambda.
    val textMeasurer = rememberTextMeasurer()
    // getOrNull turns an out-of-range selectedIndex into no selection for the crosshair block
    // further down.
    val selectedPoint = selectedIndex?.let { points.getOrNull(it) }
    // The MaterialTheme typography getters are composable, so they must be read here rather than
    // inside the Canvas draw lambda.
    val percentStyle = MaterialTheme.typography.labelMedium.copy(
        fontWeight = FontWeight.Bold
    )
    val selectedStyle = MaterialTheme.typography.labelSmall.copy(
        color = ChartColors.accent,
        fontWeight = FontWeight.Bold
    )
    val markerStyle = MaterialTheme.typography.labelSmall.copy(
        fontWeight = FontWeight.Medium
    )
    val hourStyle = MaterialTheme.typography.labelSmall.copy(
        fontWeight = FontWeight.Medium
    )
    Canvas(modifier = modifier) {
        val paddingTop = 18.0.dp.toPx()
        val bottomLabelSpace = 16.0.dp.toPx()
        val canvasWidth = size.width
        // Vertical bands as fractions of canvasHeight: with 200 px, curveHeight is 116,
        // temperatureBottom is 136 and precipBottom is 136 + 52 = 188; precipTop is 4dp above
        // temperatureBottom and is where the shading and the curve fill stop.
        val canvasHeight = size.height - paddingTop
        val curveHeight = canvasHeight * 0.58f
        val precipMaxHeight = canvasHeight * 0.26f
        val temperatureBottom = canvasHeight * 0.68f
        val precipBottom = temperatureBottom + precipMaxHeight
        val precipTop = temperatureBottom - 4.0.dp.toPx()
        // Example: a 300 px canvas with 7 points gives stepX 50. A single point gets 0, so
        // everything lands at x = 0 and no division by zero occurs.
        val stepX = if (points.size == 1) 0.0f else canvasWidth / (points.size - 1)
        // Only spans whose esNoche is true are shaded, from index desde to index hasta, down to
        // precipTop.
        nightSpans.filter { it.esNoche }.forEach { nightSpan ->
            val left = nightSpan.desde * stepX
            val right = nightSpan.hasta * stepX
            // Reversed or zero-length spans end up with width 0 and are skipped by the following
            // check.
            val width = (right - left).coerceAtLeast(0.0f)
            if (width > 0.0f) {
                drawRect(
                    color = ChartColors.Night.copy(alpha = 0.16f),
                    topLeft = Offset(left, 0.0f),
                    size = Size(width, precipTop)
                )
            }
        }
        precipSegments.forEach { segment ->
            val probability = segment.probability
            // Probabilities under 10 get neither a bar nor a label.
            if (probability < 10) return@forEach
            // Float division: 60 becomes 0.6, and values above 100 are capped at 1.
            val normalized = (probability / 100f).coerceIn(0.0f, 1.0f)
            if (normalized <= 0.0f) return@forEach
            val fromX = segment.fromIndex * stepX
            val toX = segment.toIndex * stepX
            // A segment covering one index is centred on that point; otherwise it is centred
            // midway between its first and last index.
            val centerX = if (segment.fromIndex == segment.toIndex) {
                fromX
            } else {
                (fromX + toX) / 2.0f
            }
            // The canvas width is split by the segment count and 52% of each share is used,
            // clamped to 4–8.5dp. Example: 360 px and 24 segments give 15 × 0.52 = 7.8 px. A lone
            // segment uses four point steps instead.
            val barWidth = (if (precipSegments.size > 1) {
                canvasWidth / precipSegments.size
            } else {
                4.0f * stepX
            } * 0.52f).coerceIn(4.0.dp.toPx(), 8.5.dp.toPx())
            val left = centerX - barWidth / 2f
            // Height scales with probability but never drops below 3dp, so a 10% bar stays
            // visible.
            val barHeight = (precipMaxHeight * normalized).coerceAtLeast(3.0.dp.toPx())
            val top = precipBottom - barHeight
            // Half the width gives pill-shaped ends, capped at 3dp so wide bars keep modest
            // corners.
            val cornerRadius = (barWidth / 2f).coerceAtMost(3.0.dp.toPx())
            // Top colour, bottom colour and alpha of the bar gradient
            val gradientSpec = when (segment.type) {
                // The alpha rises with probability: 0.6 gives 0.6 × 0.45 + 0.45 = 0.72, and at
                // 100% the value 0.9 is clamped to 0.88.
                PrecipType.LLUVIA -> Triple(
                    Color(0xFF64B5F6),
                    ChartColors.Rain,
                    (normalized * 0.45f + 0.45f).coerceIn(0.45f, 0.88f)
                )
                PrecipType.NIEVE -> Triple(
                    ChartColors.Snow,
                    Color(0xFFB3E5FC),
                    (0.3f * normalized + 0.65f).coerceIn(0.65f, 0.95f)
                )
                PrecipType.GRANIZO -> Triple(
                    Color(0xFF80DEEA),
                    Color(0xFFFFD54F),
                    (0.25f * normalized + 0.7f).coerceIn(0.7f, 0.95f)
                )
            }
            // The gradient runs from the bar top to precipBottom, and the bottom colour is drawn
            // at 85% of the top alpha.
            drawRoundRect(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        gradientSpec.first.copy(alpha = gradientSpec.third),
                        gradientSpec.second.copy(alpha = gradientSpec.third * 0.85f)
                    ),
                    startY = top,
                    endY = precipBottom
                ),
                topLeft = Offset(left, top),
                size = Size(barWidth, barHeight),
                cornerRadius = CornerRadius(cornerRadius, cornerRadius)
            )
            // High-probability sheen (>=50%)
            if (normalized >= 0.5f) {
                val right = left + barWidth
                // The clip keeps the diagonal stripes inside the bar rectangle. Stripes start 3dp
                // below the top, repeat every 4.5dp and drop 3.5dp across the bar width.
                clipRect(left, top, right, precipBottom) {
                    var sy = 3.0.dp.toPx() + top
                    while (sy < precipBottom) {
                        drawLine(
                            color = Color.White.copy(alpha = 0.35f),
                            start = Offset(left, sy),
                            end = Offset(right, 3.5.dp.toPx() + sy),
                            strokeWidth = 1.2.dp.toPx()
                        )
                        sy += 4.5.dp.toPx()
                    }
                }
            }
            // The range check is false for a null selectedIndex, so no segment is treated as
            // selected when nothing is chosen.
            val selectedInSegment = selectedIndex in segment.fromIndex..segment.toIndex
            if (selectedInSegment) {
                // The white outline sits 1dp outside the bar on every side, with its corner radius
                // grown by the same 1dp.
                drawRoundRect(
                    color = Color.White.copy(alpha = 0.85f),
                    topLeft = Offset(left - 1.0.dp.toPx(), top - 1.0.dp.toPx()),
                    size = Size(barWidth + 2.0.dp.toPx(), barHeight + 2.0.dp.toPx()),
                    cornerRadius = CornerRadius(cornerRadius + 1.0.dp.toPx(), cornerRadius + 1.0.dp.toPx()),
                    style = Stroke(width = 1.2.dp.toPx())
                )
            }
            if (probability >= 10 || selectedInSegment) {
                // Selection takes priority over the precipitation type when choosing the label
                // colour.
                val labelColor = when {
                    selectedInSegment -> ChartColors.accent
                    segment.type == PrecipType.NIEVE -> ChartColors.Snow.copy(alpha = 0.95f)
                    segment.type == PrecipType.GRANIZO -> Color(0xFFFFF9C4).copy(alpha = 0.95f)
                    else -> Color(0xFFB3E5FC).copy(alpha = 0.92f)
                }
                val labelStyle = percentStyle.copy(color = labelColor)
                val labelLayout = textMeasurer.measure("$probability%", style = labelStyle)
                val labelWidth = labelLayout.size.width.toFloat()
                // The label is centred on the bar but clamped so it never runs past either canvas
                // edge; it sits 1.5dp above the bar top.
                val labelX = (centerX - labelWidth / 2f).coerceIn(0.0f, canvasWidth - labelWidth)
                val labelY = top - labelLayout.size.height - 1.5.dp.toPx()
                drawText(textLayoutResult = labelLayout, topLeft = Offset(labelX, labelY))
            }
        }

        // A faint baseline at precipBottom, the floor of all the bars.
        drawLine(
            color = Color.White.copy(alpha = 0.12f),
            start = Offset(0.0f, precipBottom),
            end = Offset(canvasWidth, precipBottom),
            strokeWidth = 1.0.dp.toPx()
        )
        // temperatureToY receives lowerBound as its minimum and bottomLabelSpace as its top
        // offset. Example: maxTemp 20, lowerBound 10, curveHeight 116 and offset 16 put 15° at 16
        // + 58 = 74; values outside the range are clamped to the band.
        val curvePoints = points.mapIndexed { index, point ->
            Offset(index * stepX, temperatureToY(maxTemp, lowerBound, bottomLabelSpace, curveHeight, point.temperature))
        }
        // Smooth curve through all points (Catmull-Rom style control points)
        val curvePath = Path()
        if (curvePoints.isNotEmpty()) {
            curvePath.moveTo(curvePoints.first().x, curvePoints.first().y)
            // With exactly two points, both control points share the midpoint x, giving flat
            // tangents at each end.
            if (curvePoints.size == 2) {
                val controlX = (curvePoints[1].x + curvePoints[0].x) / 2.0f
                curvePath.cubicTo(
                    controlX, curvePoints[0].y,
                    controlX, curvePoints[1].y,
                    curvePoints[1].x, curvePoints[1].y
                )
            } else {
                // Catmull-Rom tangents converted to Bézier controls with a factor of 1/6; at the
                // ends the missing neighbour is the point itself. Example: previous (0,50), start
                // (50,40), end (100,60) gives a first control point of about (66.7, 41.7). A
                // single point leaves only the moveTo.
                for (index in 0 until curvePoints.lastIndex) {
                    val previous = curvePoints.getOrElse(index - 1) { curvePoints[index] }
                    val start = curvePoints[index]
                    val end = curvePoints[index + 1]
                    val next = curvePoints.getOrElse(index + 2) { curvePoints[index + 1] }
                    curvePath.cubicTo(
                        start.x + (end.x - previous.x) / 6.0f,
                        start.y + (end.y - previous.y) / 6.0f,
                        end.x - (next.x - start.x) / 6.0f,
                        end.y - (next.y - start.y) / 6.0f,
                        end.x,
                        end.y
                    )
                }
            }
        }
        // The fill reuses the curve and closes it straight down to precipTop at both end x
        // positions.
        val fillPath = Path()
        fillPath.addPath(curvePath)
        fillPath.lineTo(curvePoints.last().x, precipTop)
        fillPath.lineTo(curvePoints.first().x, precipTop)
        fillPath.close()
        // The gradient starts at the highest point on screen (smallest y), so it is strongest at
        // the peak and fades to transparent at precipTop.
        val minY = curvePoints.minOf { it.y }
        drawPath(
            path = fillPath,
            brush = Brush.verticalGradient(
                colors = listOf(
                    ChartColors.accent.copy(alpha = 0.28f),
                    ChartColors.accent.copy(alpha = 0.0f)
                ),
                startY = minY,
                endY = precipTop
            )
        )
        // The stroke is drawn after the fill so the line stays crisp on top of it.
        drawPath(
            path = curvePath,
            color = ChartColors.accent,
            style = Stroke(width = 2.75.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
        )

        // Dashed markers where day turns into night or back
        val dashWidth = 1.15.dp.toPx()
        val dashEffect = PathEffect.dashPathEffect(floatArrayOf(1.8.dp.toPx(), 3.4.dp.toPx()), 0.0f)
        // Each adjacent pair of spans whose esNoche values differ yields the previous span's
        // hasta. Example: spans 0–5 and 5–17 with different flags give index 5.
        val transitionIndices = if (nightSpans.size < 2) {
            emptyList()
        } else {
            nightSpans.zipWithNext { previous, next ->
                if (previous.esNoche != next.esNoche) previous.hasta else null
            }.filterNotNull()
        }
        transitionIndices.forEach { index ->
            val x = index * stepX
            val y = curvePoints[index].y
            // A marker is skipped when the curve comes within 4dp of the baseline, where it would
            // barely show.
            if (precipBottom - y > 4.0.dp.toPx()) {
                drawLine(
                    color = Color.White.copy(alpha = 0.48f),
                    start = Offset(x, y),
                    end = Offset(x, precipBottom),
                    strokeWidth = dashWidth,
                    cap = StrokeCap.Round,
                    pathEffect = dashEffect
                )
            }
        }

        // Crescent moon over night spans wide enough to hold it
        nightSpans.filter { it.esNoche }.forEach { nightSpan ->
            val radius = 6.0.dp.toPx()
            val endX = nightSpan.hasta * stepX
            val startX = nightSpan.desde * stepX
            // The span must be wider than 12dp plus the moon's diameter; at one pixel per dp that
            // is more than 24 px.
            if (endX - startX > 12.0.dp.toPx() + 2 * radius) {
                // The moon is centred over the span, with its bottom 5dp above precipBottom.
                val center = Offset((endX + startX) / 2.0f, precipBottom - radius - 5.0.dp.toPx())
                val disc = Path().apply {
                    addOval(Rect(center.x - radius, center.y - radius, center.x + radius, center.y + radius))
                }
                // The cut-out disc is shifted right by 38% of the radius and up by 12%;
                // subtracting it leaves a crescent opening to the right.
                val shiftX = 0.38f * radius
                val shiftY = -radius * 0.12f
                val cutout = Path().apply {
                    addOval(
                        Rect(
                            center.x - radius + shiftX,
                            center.y - radius + shiftY,
                            center.x + radius + shiftX,
                            center.y + radius + shiftY
                        )
                    )
                }
                val crescent = Path().apply { op(disc, cutout, PathOperation.Difference) }
                drawPath(path = crescent, color = ChartColors.accent.copy(alpha = 0.72f))
            }
        }

        val maxX = maxIndex * stepX
        // Mapping maxTemp through the same function puts this pill at the top of the curve band.
        val maxY = temperatureToY(maxTemp, lowerBound, bottomLabelSpace, curveHeight, maxTemp)
        val maxSelected = selectedIndex != null && maxIndex == selectedIndex
        drawTemperatureMarker(maxTemp, maxX, maxY, canvasWidth, maxSelected, false, textMeasurer, markerStyle)
        // When min and max share an index only the max pill is drawn, so two pills never stack on
        // one point.
        if (minIndex != maxIndex) {
            drawTemperatureMarker(
                minTemp,
                minIndex * stepX,
                temperatureToY(maxTemp, lowerBound, bottomLabelSpace, curveHeight, minTemp),
                canvasWidth,
                selectedIndex != null && minIndex == selectedIndex,
                true,
                textMeasurer,
                markerStyle
            )
        }

        // Hour labels every three hours, counted from the first whole hour
        val wholeHours = points.mapIndexedNotNull { index, point ->
            val time = IsoDateTimes.parseTime(point.hourText)
                ?: if (point.timestampSeconds > 0L) {
                    // Used only when hourText does not parse; a timestamp of zero or less yields
                    // no time, and that point gets no label.
                    Instant.ofEpochSecond(point.timestampSeconds).atZone(IsoDateTimes.zone).toLocalTime()
                } else {
                    null
                }
            // Only points exactly on the hour are candidates for a label.
            if (time != null && time.minute == 0) index to time else null
        }
        val hourLabels = if (wholeHours.isNotEmpty()) {
            val firstHour = wholeHours.first().second.hour
            // Labels fall every third hour from the first whole hour; adding 24 before the modulo
            // handles the wrap past midnight. Example: a first hour of 14 labels 14, 17, 20, 23
            // and then 2.
            wholeHours.mapNotNull { (index, time) ->
                if ((time.hour - firstHour + 24) % 24 % 3 == 0) index to "${time.hour} h" else null
            }
        } else {
            emptyList()
        }
        hourLabels.forEach { (index, label) ->
            val hourLayout = textMeasurer.measure(label, style = hourStyle)
            val hourWidth = hourLayout.size.width.toFloat()
            // Centred under the point and clamped to the canvas; the y position falls inside the
            // paddingTop-sized strip that canvasHeight leaves at the bottom.
            val hourX = (index * stepX - hourWidth / 2f).coerceIn(0.0f, canvasWidth - hourWidth)
            val hourY = 2.0.dp.toPx() + canvasHeight
            drawText(textLayoutResult = hourLayout, topLeft = Offset(hourX, hourY))
        }

        // Both checks are needed: the index gives x, and the resolved point gives the temperature
        // for y.
        if (selectedIndex != null && selectedPoint != null) {
            val x = selectedIndex * stepX
            val y = temperatureToY(maxTemp, lowerBound, bottomLabelSpace, curveHeight, selectedPoint.temperature)
            // A full-height guide line, then a translucent halo, an accent ring and a solid core,
            // painted in that order so each sits on the one before.
            drawLine(
                color = Color.White.copy(alpha = 0.35f),
                start = Offset(x, 0.0f),
                end = Offset(x, precipBottom),
                strokeWidth = 1.0.dp.toPx()
            )
            drawCircle(
                color = ChartColors.accent.copy(alpha = 0.28f),
                radius = 10.0.dp.toPx(),
                center = Offset(x, y)
            )
            drawCircle(
                color = ChartColors.accent,
                radius = 9.0.dp.toPx(),
                center = Offset(x, y),
                style = Stroke(width = 1.6.dp.toPx())
            )
            drawCircle(
                color = ChartColors.MarkerCenter,
                radius = 4.5.dp.toPx(),
                center = Offset(x, y)
            )
            // The tooltip is drawn only while no detail point is shown
            if (detailPoint == null) {
                // The tooltip prefers the covering segment's probability and type, taking the
                // first match. Otherwise it falls back to the point's own precipProbability and
                // classifyPrecipitation of its skyState and temperature.
                val segment = precipSegments.firstOrNull { selectedIndex in it.fromIndex..it.toIndex }
                val probability = segment?.probability ?: selectedPoint.precipProbability
                val type = segment?.type ?: classifyPrecipitation(selectedPoint.skyState, selectedPoint.temperature)
                val tooltipLayout = textMeasurer.measure(
                    selectedPoint.describePoint(probability, type),
                    style = selectedStyle
                )
                val paddingH = 8.0.dp.toPx()
                val paddingV = 4.0.dp.toPx()
                val boxWidth = paddingH * 2 + tooltipLayout.size.width
                val boxHeight = 2 * paddingV + tooltipLayout.size.height
                // Points left of 55% of the width get the box on their right, others on their
                // left, 12dp away, then clamped to a 4dp margin.
                val boxLeft = (if (x < 0.55f * canvasWidth) {
                    12.0.dp.toPx() + x
                } else {
                    x - 12.0.dp.toPx() - boxWidth
                }).coerceIn(4.0.dp.toPx(), (canvasWidth - boxWidth - 4.0.dp.toPx()).coerceAtLeast(0.0f))
                var boxTop = y - boxHeight - 10.0.dp.toPx()
                // If the box would come within 4dp of the top edge, it moves 12dp below the point
                // instead, kept above precipTop but never higher than 4dp.
                if (!(boxTop >= 4.0.dp.toPx())) {
                    boxTop = (12.0.dp.toPx() + y).coerceAtMost((precipTop - boxHeight).coerceAtLeast(4.0.dp.toPx()))
                }
                drawRoundRect(
                    color = ChartColors.TooltipBackground.copy(alpha = 0.82f),
                    topLeft = Offset(boxLeft, boxTop),
                    size = Size(boxWidth, boxHeight),
                    cornerRadius = CornerRadius(10.0.dp.toPx(), 10.0.dp.toPx())
                )
                // The text is inset by the same padding used to size the box.
                drawText(
                    textLayoutResult = tooltipLayout,
                    topLeft = Offset(boxLeft + paddingH, boxTop + paddingV)
                )
            }
        }
    }
}

/** Altura de [temperature] en una curva de [curveHeight] px que empieza [top] px bajo el borde. */
private fun temperatureToY(maxTemp: Double, minTemp: Double, top: Float, curveHeight: Float, temperature: Double): Float =
    top + curveHeight * (1f - ((temperature - minTemp) / (maxTemp - minTemp)).toFloat().coerceIn(0f, 1f))

/** Pastilla de máxima o mínima de [drawTemperatureLabel]; en el color de acento si es el punto elegido. */
private fun DrawScope.drawTemperatureMarker(
    temperature: Double, x: Float, y: Float, maxX: Float, selected: Boolean, isMin: Boolean,
    textMeasurer: TextMeasurer, style: TextStyle,
) = drawTemperatureLabel(
    this, temperature, x, y, maxX, isMin, !isMin, textMeasurer,
    style.copy(color = if (selected) ChartColors.accent else ChartColors.textPrimary),
)
