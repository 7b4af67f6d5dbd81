/*
 * Draws the decorative sky behind one time-of-day band. skyFor maps an exact band name to a
 * SkyBandPalette holding the background brush, border colour, sun or moon choice, tint, and where
 * and how large the astro sits. CapaCieloFranja remembers that palette per name, stacks the
 * gradient box under a Canvas, and exposes the palette label as the accessibility description. The
 * Canvas scales the palette fractions to its own size, then paints a halo followed by either a
 * crescent moon or a rayed sun.
 */
package app.hunt.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.platform.PlatformHelper
import app.theme.ChartColors

/** Cielo de una franja: degradado, borde, astro con su tinte, su centro y radio, y su rótulo. */
class SkyBandPalette(
    val gradient: Brush,
    val borderColor: Color,
    val astro: SunMoonMode,
    val astroTint: Color,
    val centerFraction: Offset,
    val radiusFraction: Float,
    val label: String,
)

/**
 * Matching is by exact string, so any other spelling falls to the else branch, which uses a
 * transparent tint that leaves the astro invisible and reuses the raw name as its label.
 */
fun skyFor(nombreFranja: String): SkyBandPalette = when (nombreFranja) {
    "Mañana" -> SkyBandPalette(
        gradient = PlatformHelper.verticalBrush(
            listOf(
                Color(0xFF1A4A78),
                Color(0xFF3A6A92),
                Color(0xFFC48A4A).copy(alpha = 0.55f),
            ),
        ),
        borderColor = ChartColors.sunlight.copy(alpha = 0.5f),
        astro = SunMoonMode.SOL,
        astroTint = ChartColors.sunlight.copy(alpha = 0.7f),
        centerFraction = Offset(0.82f, 0.62f),
        radiusFraction = 0.26f,
        label = "Mañana, sol",
    )
    "Tarde" -> SkyBandPalette(
        gradient = PlatformHelper.verticalBrush(
            listOf(
                Color(0xFF2A5A82),
                Color(0xFF6A7A88),
                ChartColors.goldenHour.copy(alpha = 0.48f),
            ),
        ),
        borderColor = ChartColors.goldenHour.copy(alpha = 0.5f),
        astro = SunMoonMode.SOL,
        astroTint = ChartColors.sunlight.copy(alpha = 0.82f),
        centerFraction = Offset(0.78f, 0.2f),
        radiusFraction = 0.32f,
        label = "Tarde, sol",
    )
    "Noche" -> SkyBandPalette(
        gradient = PlatformHelper.verticalBrush(
            listOf(
                ChartColors.nightDark,
                Color(0xFF0A121C),
                Color(0xFF101820),
            ),
        ),
        borderColor = ChartColors.moonGlow.copy(alpha = 0.32f),
        astro = SunMoonMode.LUNA,
        astroTint = ChartColors.moonGlow.copy(alpha = 0.55f),
        centerFraction = Offset(0.8f, 0.18f),
        radiusFraction = 0.3f,
        label = "Noche, luna",
    )
    "Madrugada" -> SkyBandPalette(
        gradient = PlatformHelper.verticalBrush(
            listOf(
                Color(0xFF0B1220),
                Color(0xFF141C30),
                Color(0xFF1A2238),
            ),
        ),
        borderColor = Color(0xFF7A8AAB).copy(alpha = 0.42f),
        astro = SunMoonMode.LUNA,
        astroTint = ChartColors.moonGlow.copy(alpha = 0.42f),
        centerFraction = Offset(0.84f, 0.22f),
        radiusFraction = 0.28f,
        label = "Madrugada, luna",
    )
    else -> SkyBandPalette(
        gradient = PlatformHelper.verticalBrush(
            listOf(
                Color(0xFF121A16),
                Color(0xFF121A16),
            ),
        ),
        borderColor = Color.White.copy(alpha = 0.22f),
        astro = SunMoonMode.LUNA,
        astroTint = Color.Transparent,
        centerFraction = Offset(0.8f, 0.2f),
        radiusFraction = 0.2f,
        label = nombreFranja,
    )
}

@Composable
fun CapaCieloFranja(nombreFranja: String, modifier: Modifier = Modifier) {
    // Keyed on the name, so the palette and its brushes are rebuilt only when the band name
    // changes.
    val palette = remember(nombreFranja) { skyFor(nombreFranja) }
    Box(
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = palette.label
        },
    ) {
        // Composed first, so the gradient sits underneath the Canvas drawing.
        Box(Modifier.fillMaxSize().background(palette.gradient))
        Canvas(Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            // The radius follows the shorter side and the centre follows each axis separately: on
            // a 200 by 100 canvas with the morning palette, r = 100 × 0.26 = 26 and the centre is
            // (164, 62).
            val r = size.minDimension * palette.radiusFraction
            val cx = palette.centerFraction.x * w
            val cy = palette.centerFraction.y * h
            val center = Offset(cx, cy)
            val tint = palette.astroTint

            when (palette.astro) {
                // The halo reaches 2.1r and is drawn before the crescent, so the crescent paints
                // over it.
                SunMoonMode.LUNA -> {
                    drawCircle(
                        brush = PlatformHelper.radialBrush(
                            colors = listOf(tint.copy(alpha = 0.28f), Color.Transparent),
                            center = center,
                            radius = r * 2.1f,
                        ),
                        radius = r * 2.1f,
                        center = center,
                    )
                    val outer = Path().apply {
                        addOval(Rect(cx - r, cy - r, cx + r, cy + r))
                    }
                    // The cut-out oval is shifted right by 0.42r and is only 0.9r tall, so the
                    // left rim stays lit and thin horns of the outer disc remain above and below
                    // the cut.
                    val inner = Path().apply {
                        addOval(
                            Rect(cx - r + r * 0.42f, cy - r * 0.9f, cx + r + r * 0.42f, cy + r * 0.9f),
                        )
                    }
                    // Crescent: the full disc minus a disc shifted to the right.
                    val crescent = Path().apply { op(outer, inner, PathOperation.Difference) }
                    // The crescent is filled in the full tint, while the halo starts at 0.28
                    // alpha.
                    drawPath(crescent, tint)
                }
                SunMoonMode.SOL -> {
                    // The glow reaches 2.6r and fades through 0.16 alpha to transparent; it is
                    // drawn first so the rays and disc cover its centre.
                    drawCircle(
                        brush = PlatformHelper.radialBrush(
                            colors = listOf(
                                tint.copy(alpha = 0.5f),
                                tint.copy(alpha = 0.16f),
                                Color.Transparent,
                            ),
                            center = center,
                            radius = r * 2.6f,
                        ),
                        radius = r * 2.6f,
                        center = center,
                    )
                    val rayLen = r * 1.55f
                    // The width is floored at 2 px so the rays stay visible on small bands: with r
                    // = 10, 0.11r is 1.1, so 2 is used.
                    val rayW = maxOf(r * 0.11f, 2f)
                    // The angles run -90, -45, 0 … 225 degrees. Screen y grows downward, so the
                    // first ray (sin = -1) points straight up and each later ray turns 45 degrees
                    // clockwise.
                    repeat(8) { i ->
                        val angle = Math.toRadians(-90.0 + i * 45.0)
                        val dx = kotlin.math.cos(angle).toFloat()
                        val dy = kotlin.math.sin(angle).toFloat()
                        // Each ray starts just outside the disc at 1.12r and ends at 1.55r: with r
                        // = 26 it runs from about 29 to 40 px from the centre, leaving a gap
                        // around the disc.
                        val start = Offset(cx + dx * r * 1.12f, cy + dy * r * 1.12f)
                        val end = Offset(cx + dx * rayLen, cy + dy * rayLen)
                        drawLine(
                            color = tint.copy(alpha = 0.72f),
                            start = start,
                            end = end,
                            strokeWidth = rayW,
                            cap = StrokeCap.Round,
                        )
                    }
                    // The disc is drawn last so it stays opaque on top of its own glow and ray
                    // ends.
                    drawCircle(tint.copy(alpha = 0.92f), radius = r, center = center)
                }
            }
        }
    }
}
