/*
 * Paints one small weather glyph into whatever DrawScope it is handed, and variant chooses which
 * of two enum families is drawn. With variant 0 the condition is read as a SkyCondition and built
 * from the sun, moon and cloud pieces in WeatherIconShapes plus direct lines, paths and circles.
 * Any other variant reads a ThermalDirection and draws triangle markers, a zigzag or a bar.
 * Positions are fractions of the canvas size, so the glyph scales with the Canvas that calls it.
 * The painter holds only its constructor values, so one instance can draw every frame.
 */
package app.help

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.hunt.screen.drawTriangleMarker
import app.theme.ChartColors
import app.weather.SkyCondition
import app.weather.ThermalDirection

class WeatherIconPainter(
    private val condition: Enum<*>,
    private val color: Color,
    private val variant: Int // 0: sky condition, otherwise: thermal direction
) : (DrawScope) -> Unit {
    override fun invoke(drawContext: DrawScope) {
        when (variant) {
            0 -> {
                val height = drawContext.size.height
                val width = drawContext.size.width
                // The cast throws if variant is 0 but condition belongs to another enum.
                when (condition as SkyCondition) {
                    SkyCondition.SOL -> {
                        val centroSolX = width * 0.5f
                        val centroSolY = height * 0.5f
                        // Passing true adds the eight rays; on a 64px canvas the disk radius is
                        // 17.92px and the rays reach about 28.8px from centre.
                        WeatherIconShapes.drawSun(drawContext, Offset(centroSolX, centroSolY), width * 0.28f, true)
                    }
                    SkyCondition.SOL_NUBE -> {
                        // The sun sits at the upper right without rays and is drawn first, so the
                        // cloud painted next covers its lower left.
                        WeatherIconShapes.drawSun(drawContext, Offset(width * 0.65f, height * 0.35f), width * 0.22f, false)
                        WeatherIconShapes.drawCloud(drawContext, color, width * 0.45f, height * 0.65f, width * 0.65f, height * 0.35f)
                    }
                    SkyCondition.LUNA -> {
                        WeatherIconShapes.drawCrescentMoon(width * 0.28f, Offset(width * 0.5f, 0.5f * height), drawContext)
                        // Three star dots of shrinking radius surround the crescent, all in the
                        // theme's star fill.
                        val starColor = ChartColors.starFill
                        drawContext.drawCircle(starColor, width * 0.035f, Offset(width * 0.22f, height * 0.28f))
                        drawContext.drawCircle(starColor, width * 0.028f, Offset(0.78f * width, height * 0.22f))
                        drawContext.drawCircle(starColor, width * 0.022f, Offset(width * 0.72f, height * 0.68f))
                    }
                    SkyCondition.LUNA_NUBE -> {
                        val centroLunaX = width * 0.65f
                        val centroLunaY = height * 0.35f
                        WeatherIconShapes.drawCrescentMoon(width * 0.2f, Offset(centroLunaX, centroLunaY), drawContext)
                        // The cloud receives the moon centre as its width and height arguments, so
                        // 0.65 of the width and 0.35 of the height size the cloud, the same values
                        // SOL_NUBE passes literally.
                        WeatherIconShapes.drawCloud(drawContext, color, width * 0.45f, height * 0.65f, centroLunaX, centroLunaY)
                    }
                    SkyCondition.ABREGO -> {
                        // The second moveTo starts a separate subpath, so one drawPath call
                        // strokes two unconnected wind streaks 3.5dp wide.
                        drawContext.drawPath(Path().apply {
                            moveTo(width * 0.15f, height * 0.4f)
                            cubicTo(width * 0.5f, height * 0.35f, width * 0.70f, height * 0.42f, width * 0.82f, height * 0.38f)
                            moveTo(width * 0.22f, height * 0.58f)
                            cubicTo(width * 0.45f, height * 0.62f, width * 0.65f, height * 0.52f, width * 0.85f, height * 0.56f)
                        }, ChartColors.windStroke, style = Stroke(width = with(drawContext) { 3.5.dp.toPx() }))
                    }
                    SkyCondition.NUBE -> {
                        WeatherIconShapes.drawCloud(drawContext, color, width * 0.5f, height * 0.55f, width * 0.75f, height * 0.42f)
                    }
                    SkyCondition.NIEBLA -> {
                        WeatherIconShapes.drawCloud(drawContext, ChartColors.fogCloud, width * 0.5f, 0.4f * height, width * 0.65f, height * 0.35f)
                        // Two fog bars sit below the pale cloud, and the lower one is shorter and
                        // fainter (alpha 0.6 against 0.8).
                        val stroke = with(drawContext) { 3.dp.toPx() }
                        val upperY = height * 0.72f
                        drawContext.drawLine(color.copy(alpha = 0.8f), Offset(0.18f * width, upperY), Offset(width * 0.82f, upperY), stroke)
                        val lowerY = height * 0.84f
                        drawContext.drawLine(color.copy(alpha = 0.6f), Offset(width * 0.28f, lowerY), Offset(width * 0.72f, lowerY), stroke)
                    }
                    SkyCondition.LLUVIA -> {
                        val px = width * 0.5f
                        WeatherIconShapes.drawCloud(drawContext, color, px, 0.45f * height, width * 0.75f, height * 0.4f)
                        // Each drop starts at 0.72 of the height and ends 0.05 of the width
                        // further left at 0.88, so all three slant the same way.
                        listOf(0.35f * width, px, 0.65f * width).forEach { x ->
                            drawContext.drawLine(Color(0xFF64B5F6), Offset(x, height * 0.72f), Offset(x - 0.05f * width, 0.88f * height), with(drawContext) { 2.5.dp.toPx() })
                        }
                    }
                    SkyCondition.TORMENTA -> {
                        WeatherIconShapes.drawCloud(drawContext, Color(0xFF455A64), width * 0.5f, height * 0.42f, width * 0.75f, height * 0.4f)
                        val boltX = 0.52f * width
                        val py = 0.76f * height
                        // The bolt zigzags from 0.62 down to 0.94 of the height; it is drawn as a
                        // 3dp stroke, so the open path is not filled.
                        val points = Path().apply {
                            moveTo(boltX, 0.62f * height); lineTo(width * 0.42f, py)
                            lineTo(boltX, py); lineTo(width * 0.46f, height * 0.94f)
                        }
                        drawContext.drawPath(points, Color(0xFFFFD54F), style = Stroke(width = with(drawContext) { 3.dp.toPx() }))
                    }
                    SkyCondition.NIEVE -> {
                        val px = width * 0.5f
                        WeatherIconShapes.drawCloud(drawContext, color, px, height * 0.42f, width * 0.75f, height * 0.4f)
                        val py = 0.78f * height
                        // The middle flake sits lower (0.82 of the height) than the outer two
                        // (0.78).
                        val flakeCenters = listOf(Offset(width * 0.35f, py), Offset(px, height * 0.82f), Offset(width * 0.65f, py))
                        flakeCenters.forEach { flake ->
                            drawContext.drawCircle(Color.White, with(drawContext) { 3.dp.toPx() }, flake)
                        }
                    }
                    SkyCondition.DESCONOCIDO -> {
                        // Unknown conditions get the plain cloud at half the tint's alpha.
                        WeatherIconShapes.drawCloud(drawContext, color.copy(alpha = 0.5f), width * 0.5f, height * 0.5f, width * 0.7f, height * 0.4f)
                    }
                }
            }
            else -> {
                // Thermal glyphs are sized from the shorter side, so they stay square and centred
                // on a non-square canvas.
                val cx = drawContext.size.width / 2.0f
                val cy = drawContext.size.height / 2.0f
                val d = drawContext.size.minDimension
                // Shared stroke is 0.11 of the shorter side, e.g. 5.28px at 48px, with round ends
                // and joins.
                val sPaint = Stroke(width = d * 0.11f, cap = StrokeCap.Round, join = StrokeJoin.Round)
                // This cast throws if the condition is not a ThermalDirection.
                when (condition as ThermalDirection) {
                    ThermalDirection.DESCENDENTE -> {
                        // The faded marker is the upper one here and the lower one under
                        // ASCENDENTE. The two branches pass opposite drawTriangleMarker flags.
                        drawTriangleMarker(drawContext, cx, cy - (d * 0.16f), d * 0.22f, false, color.copy(alpha = 0.55f), sPaint)
                        // Both markers have size 0.22d, and their centres are 0.26d apart because
                        // of the -0.16d and +0.1d offsets.
                        drawTriangleMarker(drawContext, cx, cy + (d * 0.1f), d * 0.22f, false, color, sPaint)
                    }
                    ThermalDirection.ASCENDENTE -> {
                        drawTriangleMarker(drawContext, cx, cy - (d * 0.1f), d * 0.22f, true, color, sPaint)
                        drawTriangleMarker(drawContext, cx, cy + (d * 0.16f), d * 0.22f, true, color.copy(alpha = 0.55f), sPaint)
                    }
                    ThermalDirection.INESTABLE -> {
                        // Three segments alternate up and down across 0.64d of width, from -0.32d
                        // to +0.32d around centre.
                        val zigzag = Path().apply {
                            moveTo(cx - (d * 0.32f), cy + (d * 0.08f)); lineTo(cx - (d * 0.12f), cy - (d * 0.22f))
                            lineTo(cx + (d * 0.1f), cy + (d * 0.18f)); lineTo(cx + (d * 0.32f), cy - (d * 0.1f))
                        }
                        drawContext.drawPath(zigzag, color, style = sPaint)
                    }
                    ThermalDirection.INACTIVA -> {
                        val rDot = d * 0.22f
                        // rDot is half the length of a flat bar 0.44d long and 0.1d thick with
                        // round caps.
                        drawContext.drawLine(color, Offset(cx - rDot, cy), Offset(cx + rDot, cy), d * 0.1f, StrokeCap.Round)
                    }
                }
            }
        }
    }
}
