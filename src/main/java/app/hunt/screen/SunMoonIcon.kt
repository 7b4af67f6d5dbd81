/*
 * Draws either a sun or a crescent moon centred in the canvas, chosen by the isDay flag fixed at
 * construction. Every size derives from r, which is 28% of the canvas's smaller side, so the icon
 * scales with its container. The sun is painted back to front: a radial halo out to 2.3r, then
 * eight rays, then the solid disc on top.
 */
package app.hunt.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.platform.PlatformHelper
import app.theme.CrescentColor
import app.theme.StarColor
import kotlin.math.cos
import kotlin.math.sin

/** Sol (con halo y rayos) o luna creciente dibujados en el lienzo. */
class SunMoonIcon(private val isDay: Boolean) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val r = canvas.size.minDimension * 0.28f
        val cx = canvas.size.width / 2f
        val cy = canvas.size.height / 2f
        if (isDay) {
            val col = StarColor
            // Halo radial
            canvas.drawCircle(
                PlatformHelper.radialBrush(
                    listOf(col.copy(alpha = 0.45f), Color.Transparent),
                    Offset(cx, cy), r * 2.3f
                ),
                radius = r * 2.3f, center = Offset(cx, cy)
            )
            // Rayos
            for (k in 0 until 8) {
                // The rays start at the top (−90°) and step 45° clockwise, since y grows downward
                // on screen. Each ray runs from 1.15r to 1.55r, so it stays clear of the disc.
                val ang = Math.toRadians(-90.0 + k * 45.0)
                val cosA = cos(ang).toFloat(); val sinA = sin(ang).toFloat()
                canvas.drawLine(
                    color = col.copy(alpha = 0.80f),
                    start = Offset(cx + cosA * r * 1.15f, cy + sinA * r * 1.15f),
                    end = Offset(cx + cosA * (r * 1.55f), cy + sinA * (r * 1.55f)),
                    strokeWidth = r * 0.16f, cap = StrokeCap.Round
                )
            }
            // Disco central
            canvas.drawCircle(col, r, Offset(cx, cy))
        } else {
            val col = CrescentColor
            val moonPath = Path()
            moonPath.addOval(Rect(cx - r, cy - r, cx + r, cy + r))
            val cutPath = Path()
            cutPath.addOval(
                Rect(
                    cx - r + r * 0.42f, cy - r * 0.9f,
                    cx + r + r * 0.42f, cy + r * 0.9f
                )
            )
            val result = Path()
            // The crescent is the full disc minus an oval that is shifted 0.42r to the right and
            // is 10% shorter. This leaves the lit edge facing left.
            result.op(moonPath, cutPath, PathOperation.Difference)
            canvas.drawPath(result, color = col)
        }
    }
}
