/*
 * Paints a moon phase into the current draw area as a soft halo, a dark base disc, an optional lit
 * part and a thin rim. Progress picks the lit shape: below 0.018 nothing is lit, from 0.985 the
 * whole disc is lit, and near 0.5 exactly half is lit. Between those, the lit shape is an outer
 * half circle closed by half of a terminator ellipse. That shape is used as a clip, so the bright
 * gradient, crater ovals and edge shading appear only inside it. The waxing flag mirrors the lit
 * side together with the light and shade centres.
 */
package app.help

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import app.theme.ChartColors
import kotlin.math.abs

/**
 * Dibuja la luna: halo, disco oscuro y la parte iluminada según la fracción.
 * Con [waxing] la parte iluminada queda a la derecha.
 */
fun DrawScope.drawMoonDisc(progress: Float, waxing: Boolean) {
    val p = progress.coerceIn(0f, 1f)
    // The radius is 0.42 of the shorter side, so a 200×100 area gives a 42 px disc centred at
    // (100, 50).
    val radio = size.minDimension * 0.42f
    val centro = Offset(size.width / 2f, size.height / 2f)
    // The halo reaches 1.58 radii and fades to transparent at its edge, so the glow spreads past
    // the disc.
    val halo = 1.58f * radio
    drawCircle(
        brush = Brush.radialGradient(
            listOf(
                ChartColors.lunaLuz.copy(alpha = 0.38f),
                ChartColors.lunaHalo.copy(alpha = 0.14f),
                Color.Transparent,
            ),
            center = centro,
            radius = halo,
        ),
        radius = halo,
        center = centro,
    )
    val corrimiento = radio * 0.28f
    // The gradient centre is shifted up and left, shading the dark disc unevenly. The upward shift
    // is reused later as a crater height.
    drawCircle(
        brush = Brush.radialGradient(
            listOf(Color(0xFF24382C), ChartColors.cieloNoche),
            center = Offset(centro.x - radio * 0.22f, centro.y - corrimiento),
            radius = 1.2f * radio,
        ),
        radius = radio,
        center = centro,
    )
    // Below this threshold no lit path is built, and only the dark disc and the rim are drawn.
    if (p >= 0.018f) {
        val disco = Rect(centro.x - radio, centro.y - radio, centro.x + radio, centro.y + radio)
        val camino: Path
        // A near-full phase becomes a plain oval, avoiding a hairline-thin terminator.
        if (p >= 0.985f) {
            camino = Path().apply { addOval(disco) }
        } else {
            val fase = p.coerceIn(0f, 1f)
            // Within 0.012 of half, the terminator is straight. Starting at the top, a +180° sweep
            // (clockwise on screen) traces the right half and −180° the left half; close then
            // draws the vertical diameter.
            if (abs(fase - 0.5f) < 0.012f) {
                camino = Path()
                camino.moveTo(centro.x, centro.y - radio)
                camino.arcTo(disco, -90f, if (waxing) 180f else -180f, false)
                camino.close()
            } else {
                // Semieje horizontal de la elipse del terminador
                val semiEje = abs(2f * fase - 1f).coerceAtLeast(0.012f) * radio
                val elipse = Rect(centro.x - semiEje, centro.y - radio, centro.x + semiEje, centro.y + radio)
                val gibosa = fase > 0.5f
                camino = Path()
                camino.moveTo(centro.x, centro.y - radio)
                val barrido: Float
                // The outer arc runs from top to bottom on the lit side, and the ellipse arc
                // starts at its bottom. When waxing, +180° returns through the ellipse's left
                // side, adding a bulge for a gibbous shape. −180° returns through its right side,
                // cutting a crescent. For example, waxing p 0.75 gives the right half plus a left
                // half-ellipse 0.5 radii wide. Waning mirrors every sweep.
                if (waxing) {
                    camino.arcTo(disco, -90f, 180f, false)
                    barrido = if (gibosa) 180f else -180f
                } else {
                    camino.arcTo(disco, -90f, -180f, false)
                    barrido = if (gibosa) -180f else 180f
                }
                camino.arcTo(elipse, 90f, barrido, false)
                camino.close()
            }
        }
        // Every draw in this block is intersected with the lit path, so nothing spills onto the
        // dark part.
        clipPath(camino, ClipOp.Intersect) {
            // The highlight centre sits 0.32 radii toward the lit side and 0.34 radii up.
            val luz = if (waxing) {
                Offset(0.32f * radio + centro.x, centro.y - radio * 0.34f)
            } else {
                Offset(centro.x - 0.32f * radio, centro.y - radio * 0.34f)
            }
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(
                        Color(0xFFFFF6E4),
                        ChartColors.lunaLuz,
                        ChartColors.lunaHalo,
                        Color(0xFFC9A45A),
                    ),
                    center = luz,
                    radius = 1.42f * radio,
                ),
                radius = radio,
                center = centro,
            )
            // Five crater ovals sit at fixed offsets scaled by the radius, with alphas from 0.16
            // to 0.22. They show only where the clip lets light through.
            val crater = Color(0xFF8F7344).copy(alpha = 0.22f)
            val altoCrater = radio * 0.36f
            drawOval(
                crater,
                Offset(centro.x - 0.48f * radio, centro.y - radio * 0.42f),
                Size(radio * 0.5f, altoCrater),
            )
            drawOval(
                crater.copy(alpha = 0.18f),
                Offset(centro.x - 0.72f * radio, centro.y - 0.12f * radio),
                Size(0.4f * radio, 0.52f * radio),
            )
            val anchoCrater = radio * 0.34f
            val bajoCrater = radio * 0.26f
            drawOval(
                crater.copy(alpha = 0.2f),
                Offset(centro.x - 0.04f * radio, centro.y - anchoCrater),
                Size(0.3f * radio, bajoCrater),
            )
            drawOval(
                crater.copy(alpha = 0.19f),
                Offset(0.1f * radio + centro.x, centro.y - 0.06f * radio),
                Size(altoCrater, corrimiento),
            )
            drawOval(
                crater.copy(alpha = 0.16f),
                Offset(centro.x - radio * 0.2f, 0.18f * radio + centro.y),
                Size(anchoCrater, bajoCrater),
            )
            // This gradient is transparent through its middle stop and reaches 28 % night colour
            // at 1.05 radii. Because its centre sits 0.15 radii toward the lit side, the opposite
            // side, near the terminator, darkens most.
            val sombra = if (waxing) {
                Offset(0.15f * radio + centro.x, centro.y)
            } else {
                Offset(centro.x - 0.15f * radio, centro.y)
            }
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(
                        Color.Transparent,
                        Color.Transparent,
                        ChartColors.cieloNoche.copy(alpha = 0.28f),
                    ),
                    center = sombra,
                    radius = 1.05f * radio,
                ),
                radius = radio,
                center = centro,
            )
        }
    }
    // The rim is drawn last and outside the clip, with a 1.15 dp width converted to pixels, so the
    // outline shows at every phase, including an unlit one.
    drawCircle(
        color = ChartColors.lunaLuz.copy(alpha = 0.62f),
        radius = radio,
        center = centro,
        style = Stroke(width = 1.15.dp.toPx()),
    )
}
