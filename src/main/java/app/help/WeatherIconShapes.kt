/*
 * Turns a SkyCondition2 forecast state into a vector Canvas icon and holds the drawing helpers
 * that WeatherIconPainter calls. The composable collapses the detailed states into SkyCondition
 * values, choosing night variants from isNight. It hands the result to WeatherIconPainter with
 * variant 0, and that painter draws clouds, suns and moons through WeatherIconShapes. Each helper
 * takes a DrawScope and absolute pixel positions, draws at once and keeps no state.
 */
package app.help

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ChartColors
import app.weather.SkyCondition
import app.weather.SkyCondition2
import kotlin.math.cos
import kotlin.math.sin

@Composable
    fun IconoClimaVectorial(
        estado: SkyCondition2,
        modificadores: Modifier = Modifier,
        size: Dp = 64.dp,
        tint: Color = Color.White,
        isNight: Boolean = false
    ) {
        // Night changes only DESPEJADO and POCO_NUBOSO. Every other state maps to the same icon by day
        // and by night.
        val skyCondition = when(estado) {
            SkyCondition2.DESPEJADO -> if (isNight) SkyCondition.LUNA else SkyCondition.SOL
            SkyCondition2.POCO_NUBOSO -> if (isNight) SkyCondition.LUNA_NUBE else SkyCondition.SOL_NUBE
            SkyCondition2.NUBOSO, SkyCondition2.MUY_NUBOSO, SkyCondition2.CUBIERTO -> SkyCondition.NUBE
            SkyCondition2.NIEBLA_VALLE, SkyCondition2.BRUMA -> SkyCondition.NIEBLA
            SkyCondition2.LLUVIA_DEBIL, SkyCondition2.LLUVIA_MODERADA, SkyCondition2.CHUBASCOS -> SkyCondition.LLUVIA
            SkyCondition2.TORMENTA, SkyCondition2.TORMENTA_GRANIZO -> SkyCondition.TORMENTA
            SkyCondition2.NIEVE, SkyCondition2.AGUANIEVE -> SkyCondition.NIEVE
            SkyCondition2.VIENTO_SUR_ABREGO -> SkyCondition.ABREGO
            SkyCondition2.DESCONOCIDO -> SkyCondition.DESCONOCIDO
        }
        // remember keyed on tint and the mapped condition keeps one painter across recompositions
        // and builds a new one only when either of them changes.
        Canvas(modifier = modificadores.size(size), onDraw = remember(tint, skyCondition) { WeatherIconPainter(skyCondition, tint, 0) })
    }

object WeatherIconShapes {

    // Cloud: two circles over a rounded base centred on (centerX, centerY)
    fun drawCloud(scope: DrawScope, color: Color, centerX: Float, centerY: Float, width: Float, height: Float) {
        // The left puff's radius is 0.45 of the height and the right puff's is 1.25 times that;
        // the base is 0.9 of the width by 0.5 of the height, with a corner radius of half its
        // height, so its ends are fully round.
        val radius = height * 0.45f

        scope.drawCircle(color, radius, Offset(centerX - (width * 0.18f), centerY - (height * 0.08f)))
        scope.drawCircle(color, radius * 1.25f, Offset(centerX + (width * 0.12f), centerY - (height * 0.15f)))
        scope.drawRoundRect(
            color = color,
            topLeft = Offset(centerX - (width * 0.45f), centerY),
            size = Size(width * 0.9f, height * 0.5f),
            cornerRadius = CornerRadius(height * 0.25f, height * 0.25f)
        )
    }

    fun drawSun(scope: DrawScope, center: Offset, radius: Float, withRays: Boolean) {
        val color = Color(0xFFFDB813) // Warm amber color
        scope.drawCircle(color, radius, center)

        if (withRays) {
            val steps = 8
            // Eight rays are 45 degrees apart, starting at angle 0 along the positive x axis.
            val angleStep = (2 * 3.141592653589793) / steps
            val strokePx = with(scope) { 3.dp.toPx() }

            for (i in 0 until steps) {
                val angle = i * angleStep
                // Each ray runs from 1.25 to 1.61 radii out, e.g. 12.5 to 16.1px for radius 10,
                // which leaves a gap around the disk.
                val x1 = (center.x + cos(angle) * (radius * 1.25f)).toFloat()
                val y1 = (center.y + sin(angle) * (radius * 1.25f)).toFloat()
                val x2 = (center.x + cos(angle) * (radius * 1.61f)).toFloat()
                val y2 = (center.y + sin(angle) * (radius * 1.61f)).toFloat()

                scope.drawLine(color, Offset(x1, y1), Offset(x2, y2), strokePx)
            }
        }
    }

    // Crescent: a disk minus the same disk shifted right and up
    fun drawCrescentMoon(radius: Float, center: Offset, scope: DrawScope) {
        val fullDisk = Path()
        // Rect(center, radius) is the square that bounds the circle, so addOval gives a full disk.
        fullDisk.addOval(Rect(center, radius))

        val cutDisk = Path()
        val dx = radius * 0.38f
        // Negative dy moves the cut disk up, because canvas y grows downward.
        val dy = -radius * 0.12f
        cutDisk.addOval(Rect(center, radius).translate(dx, dy))

        val combinedPath = Path()
        // Difference keeps only the part of the full disk outside the cut disk, which leaves a
        // crescent thickest on the left.
        combinedPath.op(fullDisk, cutDisk, PathOperation.Difference)
        scope.drawPath(combinedPath, ChartColors.moonFill)
    }

}
