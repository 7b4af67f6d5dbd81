/*
 * Draws hillside thermal and pressure-trend widgets with Jetpack Compose. RosaTermicaLadera
 * arranges one CeldaCaraTermica per slope orientation around a central DiscoFranjaTermica, which
 * shows a sun or a moon for the reading's time band. colorForPeriod and colorForTrend map label
 * strings to ChartColors entries by exact match. colorForTrend also feeds RelojTendenciaPresion,
 * which turns a pressure jump into a needle angle over a sun glyph. drawTriangleMarker draws a
 * path into a DrawScope passed to it, BarraSaltoPresion hands its drawing to GaugeDraw, and the
 * functions share nothing beyond their parameters.
 */
package app.hunt.screen

import app.theme.ChartColors
import app.weather.Orientacion
import app.weather.ThermalDirection
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.LecturaTermicaLadera
import eus.ordunte.core.model.TendenciaPresion

/**
 * Lays the four orientations out as a plus shape. North and south sit in the middle third of their
 * rows between equal-weight spacers, while west, the time-band disc and east share the middle row.
 * An orientation missing from lectura.porOrientacion is shown as INACTIVA instead of failing.
 */
@Composable
fun RosaTermicaLadera(lectura: LecturaTermicaLadera, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.weight(1f))
            CeldaCaraTermica(Orientacion.NORTE, lectura.porOrientacion[Orientacion.NORTE] ?: ThermalDirection.INACTIVA, Modifier.weight(1f))
            Spacer(Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CeldaCaraTermica(Orientacion.OESTE, lectura.porOrientacion[Orientacion.OESTE] ?: ThermalDirection.INACTIVA, Modifier.weight(1f))
            DiscoFranjaTermica(lectura.franja, Modifier.weight(1f))
            CeldaCaraTermica(Orientacion.ESTE, lectura.porOrientacion[Orientacion.ESTE] ?: ThermalDirection.INACTIVA, Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.weight(1f))
            CeldaCaraTermica(Orientacion.SUR, lectura.porOrientacion[Orientacion.SUR] ?: ThermalDirection.INACTIVA, Modifier.weight(1f))
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
private fun DiscoFranjaTermica(franja: String, modifier: Modifier = Modifier) {
    // Only the exact string "Noche" selects the night look. Every other band, including "Tarde",
    // both inversion labels and any unknown text, draws the sun. colorForPeriod matches the same
    // literal, so renaming it means changing both places.
    val esDia = franja != "Noche"
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clip trims the rectangular background to the 56dp circle, and the border is drawn
        // with its own CircleShape.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(if (esDia) ChartColors.Dia.copy(alpha = 0.18f) else ChartColors.Noche.copy(alpha = 0.12f), RectangleShape)
                .border(1.dp, if (esDia) ChartColors.Dia.copy(alpha = 0.45f) else ChartColors.Noche.copy(alpha = 0.35f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Canvas(Modifier.size(40.dp)) {
                val cx = size.width / 2f
                val cy = size.height / 2f
                if (esDia) {
                    drawCircle(color = ChartColors.Dia, radius = size.minDimension * 0.18f, center = Offset(cx, cy))
                    // The eight rays step by 45 degrees, starting with 0 pointing right; because
                    // screen y grows downward, i = 2 points down. Each ray runs from 0.28 to 0.38
                    // of the smaller side, which leaves a gap around the 0.18 core.
                    repeat(8) { i ->
                        val a = Math.toRadians((i * 45).toDouble())
                        val r1 = size.minDimension * 0.28f
                        val r2 = size.minDimension * 0.38f
                        drawLine(
                            color = ChartColors.Dia,
                            start = Offset(cx + r1 * kotlin.math.cos(a).toFloat(), cy + r1 * kotlin.math.sin(a).toFloat()),
                            end = Offset(cx + r2 * kotlin.math.cos(a).toFloat(), cy + r2 * kotlin.math.sin(a).toFloat()),
                            strokeWidth = 3f
                        )
                    }
                } else {
                    // The crescent comes from painting a dark disc of the same radius over the
                    // moon, shifted right by 0.12 and up by 0.04 of the smaller side. On a
                    // 100-pixel canvas that is 12 pixels right and 4 up.
                    drawCircle(color = ChartColors.Noche, radius = size.minDimension * 0.28f, center = Offset(cx, cy))
                    drawCircle(color = Color(0xFF0B1020), radius = size.minDimension * 0.28f, center = Offset(cx + size.minDimension * 0.12f, cy - size.minDimension * 0.04f))
                }
            }
        }
    }
}

/**
 * Shows one slope face as a tinted rounded card with an icon, the orientation name and the thermal
 * state. One colour, chosen by the state, tints the background at 0.16 alpha and the border at
 * 0.42, and is used at full strength for the icon and the state text. The contentDescription joins
 * both labels, so screen readers hear the same pair.
 */
@Composable
private fun CeldaCaraTermica(orientacion: Orientacion, direccion: ThermalDirection, modifier: Modifier = Modifier) {
    // This when has no else branch, so it must cover every ThermalDirection; adding a value to
    // that type stops compilation until a colour is chosen for it.
    val color = when (direccion) {
        ThermalDirection.ASCENDENTE -> ChartColors.Subida
        ThermalDirection.DESCENDENTE -> ChartColors.Tarde
        ThermalDirection.INESTABLE -> ChartColors.Inversion
        ThermalDirection.INACTIVA -> ChartColors.Neutral.copy(alpha = 0.55f)
    }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.16f), RectangleShape)
            .border(1.dp, color.copy(alpha = 0.42f), RoundedCornerShape(16.dp))
            .padding(horizontal = 6.dp, vertical = 10.dp)
            .semantics { contentDescription = "${orientacion.displayLabel()}: ${direccion.displayLabel()}" },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon offsets below are raw pixels, not dp, so their size relative to the 28dp canvas
        // changes with screen density. ASCENDENTE draws a 20-pixel shaft from c.y + 10 up to c.y -
        // 10, with two head strokes back to (±6, -3). DESCENDENTE is the same arrow mirrored
        // vertically.
        Canvas(Modifier.size(28.dp)) {
            val c = Offset(size.width / 2f, size.height / 2f)
            drawCircle(color = color, radius = size.minDimension * 0.22f, center = c)
            when (direccion) {
                ThermalDirection.ASCENDENTE -> {
                    drawLine(color = color, start = c.copy(y = c.y + 10f), end = c.copy(y = c.y - 10f), strokeWidth = 4f)
                    drawLine(color = color, start = c.copy(y = c.y - 10f), end = c.copy(x = c.x - 6f, y = c.y - 3f), strokeWidth = 4f)
                    drawLine(color = color, start = c.copy(y = c.y - 10f), end = c.copy(x = c.x + 6f, y = c.y - 3f), strokeWidth = 4f)
                }
                ThermalDirection.DESCENDENTE -> {
                    drawLine(color = color, start = c.copy(y = c.y - 10f), end = c.copy(y = c.y + 10f), strokeWidth = 4f)
                    drawLine(color = color, start = c.copy(y = c.y + 10f), end = c.copy(x = c.x - 6f, y = c.y + 3f), strokeWidth = 4f)
                    drawLine(color = color, start = c.copy(y = c.y + 10f), end = c.copy(x = c.x + 6f, y = c.y + 3f), strokeWidth = 4f)
                }
                // INESTABLE draws two horizontal bars, 16 and 10 pixels wide, and INACTIVA draws a
                // single 12-pixel bar.
                ThermalDirection.INESTABLE -> {
                    drawLine(color = color, start = c.copy(x = c.x - 8f), end = c.copy(x = c.x + 8f), strokeWidth = 4f)
                    drawLine(color = color, start = c.copy(x = c.x - 5f, y = c.y + 5f), end = c.copy(x = c.x + 5f, y = c.y + 5f), strokeWidth = 4f)
                }
                ThermalDirection.INACTIVA -> {
                    drawLine(color = color, start = c.copy(x = c.x - 6f), end = c.copy(x = c.x + 6f), strokeWidth = 4f)
                }
            }
        }
        Text(
            text = orientacion.displayLabel(),
            style = MaterialTheme.typography.labelSmall,
            color = Color.White.copy(alpha = 0.72f)
        )
        // Capping the state label at two lines with an ellipsis bounds the card's height whatever
        // the label length.
        Text(
            text = direccion.displayLabel(),
            style = MaterialTheme.typography.labelMedium,
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Matches the band label exactly, and both inversion labels share one colour. Any text not listed,
 * including a spelling without the accent, falls back to the day colour.
 */
fun colorForPeriod(franja: String): Color {
    return when (franja) {
        "Inversión de mañana" -> ChartColors.Inversion
        "Inversión de atardecer" -> ChartColors.Inversion
        "Tarde" -> ChartColors.Tarde
        "Noche" -> ChartColors.Noche
        else -> ChartColors.Dia
    }
}

/**
 * Chooses the colour by the trend's etiqueta text, not by the numeric jump, so any label outside
 * these four exact strings gets the neutral colour. "Subiendo" uses an inline colour instead of a
 * ChartColors entry.
 */
fun colorForTrend(tendencia: TendenciaPresion): Color {
    return when (tendencia.etiqueta) {
        "Subiendo con fuerza" -> ChartColors.Subida
        "Subiendo" -> Color(0xFF5A8FB8)
        "Bajando" -> ChartColors.Tarde
        "Bajando con fuerza" -> ChartColors.BajadaFuerte
        else -> ChartColors.Neutral
    }
}

// Draws a triangle on the base line at y; its tip points up or down from (x, y).
fun drawTriangleMarker(
    drawScope: DrawScope,
    x: Float,
    y: Float,
    size: Float,
    pointUp: Boolean,
    color: Color,
    strokeStyle: DrawStyle
) {
    // The tip sits 0.85 × size from the base, and the base spans 2 × size. For size 10 with
    // pointUp, the corners are (x-10, y), (x, y-8.5) and (x+10, y). The path is never closed, so a
    // stroke style draws only the two slanted sides.
    val tipOffset = if (pointUp) -size * 0.85f else size * 0.85f
    val path = Path().apply {
        moveTo(x - size, y)
        lineTo(x, y + tipOffset)
        lineTo(x + size, y)
    }
    drawScope.drawPath(path = path, color = color, style = strokeStyle)
}

/**
 * Draws a sun-shaped dial whose colour follows the trend label and whose needle leans with the
 * pressure jump. The label doubles as the accessibility description.
 */
@Composable
fun RelojTendenciaPresion(
    tendencia: TendenciaPresion,
    modifier: Modifier = Modifier
) {
    // The pressure jump is clamped to ±6 and mapped onto a needle angle of at most ±75 degrees.
    val angle = (tendencia.saltoHPa / 6.0).toFloat().coerceIn(-1f, 1f) * 75f
    val sunColor = colorForTrend(tendencia)
    Box(modifier = modifier.size(76.dp).semantics {
        contentDescription = tendencia.etiqueta
    }, contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(76.dp)) {
            val center = Offset(size.width / 2f, size.height / 2f)
            // On a 152-pixel canvas the disc radius is about 42.6 pixels and the needle about
            // 51.7, so the needle reaches past the disc edge.
            val radius = size.minDimension * 0.28f
            val needleLength = size.minDimension * 0.34f
            drawCircle(color = sunColor, radius = radius, center = center)
            repeat(8) { i ->
                val rad = Math.toRadians((i * 45).toDouble())
                // The ray gaps and lengths are fixed pixel offsets from the disc edge, while the
                // disc itself scales with the canvas.
                val inner = radius + 8f
                val outer = radius + 20f
                drawLine(
                    color = sunColor,
                    start = Offset(center.x + inner * kotlin.math.cos(rad).toFloat(), center.y + inner * kotlin.math.sin(rad).toFloat()),
                    end = Offset(center.x + outer * kotlin.math.cos(rad).toFloat(), center.y + outer * kotlin.math.sin(rad).toFloat()),
                    strokeWidth = 3f
                )
            }
            // This diagonal stroke runs from lower left to upper right and does not depend on the
            // trend. It is drawn before the needle, so the needle paints over it.
            drawLine(
                color = sunColor,
                start = Offset(center.x - needleLength * 0.22f, center.y + needleLength * 0.23f),
                end = Offset(center.x + needleLength * 0.28f, center.y - needleLength * 0.12f),
                strokeWidth = 5f
            )
            // Zero degrees points straight up: x adds the sine and y subtracts the cosine, so a
            // positive angle leans right. A jump of +3 hPa gives 37.5 degrees, and -9 hPa is
            // clamped to -75, leaning left.
            val needleRad = Math.toRadians(angle.toDouble())
            drawLine(
                color = sunColor,
                start = Offset(center.x, center.y),
                end = Offset(center.x + needleLength * kotlin.math.sin(needleRad).toFloat(), center.y - needleLength * kotlin.math.cos(needleRad).toFloat()),
                strokeWidth = 6f
            )
        }
    }
}

/**
 * Fills the available width at a fixed 12dp height and takes its draw lambda from GaugeDraw with
 * the given angle and colour. The bar adds no semantics of its own.
 */
@Composable
fun BarraSaltoPresion(
    angle: Double,
    segmentColor: Color,
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(12.dp),
        onDraw = GaugeDraw(angle, segmentColor)
    )
}
