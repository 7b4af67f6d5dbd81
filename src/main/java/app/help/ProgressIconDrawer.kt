/*
 * Draws a day/night progress icon: a dashed half-circle over a dashed baseline, a solid arc plus
 * tinted area for the travelled part, and a star or crescent at the current point.
 * ProgressIconDrawer is a function over DrawScope, so it can be passed wherever a draw block is
 * expected. Each call works out all geometry again from the canvas size. pointOnArc turns a
 * progress value into the coordinates used both for the edge of the tinted area and for the body's
 * position.
 */
package app.help

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp
import app.hunt.screen.SunMoonMode
import app.theme.CrescentColor
import app.theme.StarColor
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** The body that travels the arc: the sun is drawn as a star, the moon as a crescent. */
enum class AstroBody { SOL, LUNA }

/** The point at progress p (0 = left end, 1 = right end) of the upper half-circle around (cx, cy). */
internal fun pointOnArc(p: Float, cx: Float, cy: Float, r: Float): Offset =
    Offset(cx - r * cos(PI * p).toFloat(), cy - r * sin(PI * p).toFloat())

/**
 * color tints only the travelled arc and its shaded area; the star and crescent take their colors
 * from the theme constants.
 */
internal class ProgressIconDrawer(
    private val progress: Float,
    private val state: SunMoonMode,
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // outerRadius is the star's tip radius and the crescent's circle radius. It is also
            // kept clear at the sides and top so the body is not cut off at the ends of the arc.
            val outerRadius = 14.dp.toPx()
            val strokeWidth = 4.dp.toPx()
            val padding = 3.dp.toPx()
            val centerX = drawScope.size.width / 2f
            val centerY = drawScope.size.height - padding
            // Worked example at density 1 on a 100×60 canvas: centerY = 57, width limit 50 − 14 =
            // 36, height limit 57 − 14 − 4 = 39, so the radius is 36.
            val maxRadius = min(
                drawScope.size.width / 2f - outerRadius,
                centerY - outerRadius - strokeWidth
            )
            // On a canvas too small to fit the arc and the body, nothing is drawn.
            if (maxRadius <= 0f) return

            val arcLeft = centerX - maxRadius
            val arcTop = centerY - maxRadius
            val arcRight = centerX + maxRadius
            val arcBottom = centerY + maxRadius
            val arcStrokeWidth = 1.2.dp.toPx()
            val dashLength = 10.dp.toPx()
            val gapLength = 7.dp.toPx()
            val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
            val baseColor = Color.White.copy(alpha = 0.42f)
            // Clamped so the sweep stays within the half-circle: progress 0.5 gives 90°, and 1.3
            // gives 180°.
            val arcAngle = 180f * progress.coerceIn(0f, 1f)

            // Dashed baseline under the arc
            drawScope.drawLine(
                color = baseColor,
                start = Offset(arcLeft, centerY),
                end = Offset(arcRight, centerY),
                strokeWidth = arcStrokeWidth,
                cap = StrokeCap.Round,
                pathEffect = dashPathEffect
            )
            // In Compose, 180° is the left end and positive sweeps turn clockwise on screen, so
            // this goes over the top to the right end, tracing the upper half.
            drawScope.drawArc(
                color = baseColor,
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(arcLeft, arcTop),
                size = Size(arcRight - arcLeft, arcBottom - arcTop),
                alpha = 1f,
                style = Stroke(
                    width = 1.6.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = dashPathEffect
                )
            )

            // Below this threshold (about 0.7° of sweep) the travelled arc and its shading are
            // skipped entirely.
            if (progress > 0.004f) {
                val progressPoint = pointOnArc(progress, centerX, centerY, maxRadius)
                // Area between the baseline and the travelled part of the arc
                val shadowPath = Path().apply {
                    moveTo(arcLeft, centerY)
                    arcTo(Rect(arcLeft, arcTop, arcRight, arcBottom), 180f, arcAngle, false)
                    lineTo(progressPoint.x, centerY)
                    close()
                }

                // Clipping to the area above the baseline keeps the shading inside the upper half
                // of the circle.
                drawScope.clipRect(arcLeft, arcTop, arcRight, centerY, ClipOp.Intersect) {
                    drawPath(shadowPath, color.copy(alpha = 0.20f))
                }

                drawScope.drawArc(
                    color = color,
                    startAngle = 180f,
                    sweepAngle = arcAngle,
                    useCenter = false,
                    topLeft = Offset(arcLeft, arcTop),
                    size = Size(arcRight - arcLeft, arcBottom - arcTop),
                    alpha = 1f,
                    style = Stroke(width = 3.2.dp.toPx(), cap = StrokeCap.Round)
                )
            }

            // Clamped so the body always sits on the arc: progress 0 puts it at (centerX −
            // maxRadius, centerY), the left end.
            val progressPoint = pointOnArc(progress.coerceIn(0f, 1f), centerX, centerY, maxRadius)
            val offset = Offset(progressPoint.x, progressPoint.y)
            when (state) {
                SunMoonMode.SOL -> {
                    // Eight-pointed star: alternating outer and inner vertices
                    val starColor = StarColor
                    val starPath = Path()
                    // Sixteen vertices at 22.5° steps start at −90°, which points up because y
                    // grows downward. Even steps lie at full radius and odd steps at 0.42 of it,
                    // giving eight points.
                    for (step in 0 until 16) {
                        val angle = Math.toRadians(step * 22.5 - 90.0)
                        val starRadius = if (step % 2 == 0) outerRadius else outerRadius * 0.42f
                        val px = offset.x + cos(angle).toFloat() * starRadius
                        val py = offset.y + starRadius * sin(angle).toFloat()
                        if (step == 0) starPath.moveTo(px, py) else starPath.lineTo(px, py)
                    }
                    starPath.close()
                    drawScope.drawPath(starPath, starColor)
                }

                SunMoonMode.LUNA -> {
                    // Crescent: a circle minus a shifted, slightly smaller oval
                    val moonColor = CrescentColor
                    val moonPath = Path()
                    moonPath.addOval(
                        Rect(
                            offset.x - outerRadius,
                            offset.y - outerRadius,
                            offset.x + outerRadius,
                            offset.y + outerRadius
                        )
                    )
                    val cutPath = Path()
                    // The cut oval is moved right by 0.42 of the radius and is 0.92 as tall. With
                    // a radius of 14 it spans about cx − 8.1 to cx + 19.9, so a sliver about 5.9
                    // wide stays lit on the left.
                    cutPath.addOval(
                        Rect(
                            offset.x - outerRadius + outerRadius * 0.42f,
                            offset.y - outerRadius * 0.92f,
                            offset.x + outerRadius + outerRadius * 0.42f,
                            offset.y + outerRadius * 0.92f
                        )
                    )
                    val crescentPath = Path()
                    // Stores moonPath minus cutPath in crescentPath; neither input path is used
                    // for drawing.
                    crescentPath.op(moonPath, cutPath, PathOperation.Difference)
                    drawScope.drawPath(crescentPath, moonColor)
                }
            }
        }
    }
}
