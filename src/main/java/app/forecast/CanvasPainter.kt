/*
 * Every kind runs through the one invoke, which casts its argument without a check. Kinds 0 and 1
 * need a DrawScope and paint into it, returning Unit. Any other kind needs a Pair whose first
 * element is a TerritorySample and returns a Boolean. A wrong argument type throws
 * ClassCastException at the cast.
 */
package app.forecast

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.territory.TerritorySample
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Lambda compartida, elegida por [kind]:
 * 0 dibuja la abeja en trazo, 1 el copo de nieve y el resto comprueba si una muestra es reciente.
 *
 * [value] es el color empaquetado (tipos 0 y 1) o el instante de referencia (resto).
 */
class CanvasPainter(
    val kind: Int,
    val value: Long,
) : (Any?) -> Any {
    /**
     * The return type is Any because the drawing branches yield Unit and the recency branch yields
     * Boolean.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> drawBeeIcon(p1 as DrawScope)
            1 -> drawSnowflakeIcon(p1 as DrawScope)
            else -> isRecent(p1 as Pair<*, *>)
        }
    }

    private fun drawBeeIcon(scope: DrawScope) {
        // toULong reinterprets the Long bits as Color's packed value, so the color.value.toLong()
        // passed in by IconoAbeja comes back unchanged.
        val color = Color(value.toULong())
        // The centre sits a little left of and below the middle; on a 36 by 36 px canvas, cx is
        // 17.28 and cy is 19.8.
        val cx = scope.size.width * 0.48f
        val cy = scope.size.height * 0.55f

        // Alas
        val leftWing = Path()
        // The left wing starts at cx - 0.04w, and the right wing starts at cx + 0.08w. Both curves
        // end at the same point, cx + 0.02w, so the wings meet above the body.
        leftWing.moveTo(cx - scope.size.width * 0.04f, cy - scope.size.height * 0.08f)
        leftWing.cubicTo(
            cx - scope.size.width * 0.38f, cy - scope.size.height * 0.42f,
            cx - scope.size.width * 0.02f, cy - scope.size.height * 0.48f,
            scope.size.width * 0.02f + cx, cy - scope.size.height * 0.12f,
        )
        leftWing.close()
        val rightWing = Path()
        rightWing.moveTo(scope.size.width * 0.08f + cx, cy - scope.size.height * 0.08f)
        rightWing.cubicTo(
            scope.size.width * 0.42f + cx, cy - scope.size.height * 0.42f,
            scope.size.width * 0.08f + cx, cy - scope.size.height * 0.48f,
            scope.size.width * 0.02f + cx, cy - scope.size.height * 0.12f,
        )
        rightWing.close()
        // The translucent fills are drawn before the strokes so that the solid outlines stay on
        // top.
        scope.drawPath(leftWing, color.copy(alpha = 0.22f))
        scope.drawPath(rightWing, color.copy(alpha = 0.22f))
        scope.drawPath(leftWing, color, style = Stroke(width = with(scope) { 1.4.dp.toPx() }, cap = StrokeCap.Round))
        scope.drawPath(rightWing, color, style = Stroke(width = with(scope) { 1.4.dp.toPx() }, cap = StrokeCap.Round))

        // Cuerpo
        val bodySize = Size(scope.size.width * 0.22f, scope.size.height * 0.42f)
        // The body top is 35% of the body height above cy, so 65% of the body hangs below the
        // centre.
        val bodyTopLeft = Offset(cx - bodySize.width / 2f, cy - bodySize.height * 0.35f)
        val corner = bodySize.width / 2f
        scope.drawRoundRect(
            color = color,
            topLeft = bodyTopLeft,
            size = bodySize,
            cornerRadius = CornerRadius(corner, corner),
            style = Stroke(width = with(scope) { 2.dp.toPx() }),
        )

        // Cabeza
        scope.drawCircle(
            color = color,
            radius = bodySize.width * 0.38f,
            center = Offset(cx, bodyTopLeft.y - bodySize.width * 0.15f),
            style = Stroke(width = with(scope) { 2.dp.toPx() }),
        )
    }

    private fun drawSnowflakeIcon(scope: DrawScope) {
        val color = Color(value.toULong())
        val cx = scope.size.width / 2f
        val cy = scope.size.height / 2f
        val r = scope.size.minDimension / 2f
        // The stroke is 22% of the radius, with a floor of 1.2 px. For a 36 px canvas, r = 18,
        // stroke = 3.96 and tick = 5.76.
        val stroke = (r * 0.22f).coerceAtLeast(1.2f)
        val tick = r * 0.32f
        // The angles run in 60° steps from 0° to 300°, and each line spans the full diameter
        // through the centre.
        for (i in 0 until 6) {
            val angle = i * PI / 3.0
            val cosA = cos(angle).toFloat()
            val sinA = sin(angle).toFloat()
            val inner = Offset(cx - cosA * r, cy - sinA * r)
            val outer = Offset(cx + cosA * r, cy + sinA * r)
            scope.drawLine(
                color = color,
                start = inner,
                end = outer,
                strokeWidth = stroke,
                cap = StrokeCap.Round
            )
            // The cross tick sits 52% of the way out on the arm. It runs along the perpendicular
            // (-sinA, cosA) and is 2 × tick long.
            val p = Offset(cx + cosA * r * 0.52f, cy + sinA * r * 0.52f)
            scope.drawLine(
                color = color,
                start = Offset(p.x - sinA * tick, p.y + cosA * tick),
                end = Offset(p.x + sinA * tick, p.y - cosA * tick),
                strokeWidth = stroke * 0.85f,
                cap = StrokeCap.Round
            )
        }
    }

    // Cierto si la marca de la muestra es positiva, no posterior a [value]
    // y no más de 600 000 000 000 unidades anterior.
    private fun isRecent(entry: Pair<*, *>): Boolean {
        val (sample, _) = entry
        val last = (sample as TerritorySample).timestamp
        val now = value
        // For example, with now = 1 000 000 000 000 and last = 500 000 000 000, the gap is 500 000
        // 000 000, so the result is true. A last of 0 or one later than now gives false.
        return last > 0L && last <= now && now - last <= 600_000_000_000L
    }
}
