/*
 * Paints the sky backdrop in layers, each drawn over the one before. The layers are a glow for
 * clear or slightly cloudy skies or a warm haze for south wind, five drifting translucent ovals,
 * rain streaks or snow dots, two dark landscape silhouettes and a bottom gradient. Every position
 * is a fraction of the canvas width w and height h, so the scene scales with its size. tiempo
 * moves rain and snow downward, while animacion moves the ovals sideways.
 */
package app.weather.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.weather.SkyCondition2

/**
 * Serves as a Canvas onDraw lambda. Its only state is the constructor values, and animacion.value
 * is read on each invoke.
 */
class FondoCieloCanvas(
    private val estado: SkyCondition2,
    private val noche: Boolean,
    private val tiempo: Float,
    private val animacion: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height

        // Sol o luna acorde al estado
        if (estado == SkyCondition2.DESPEJADO || estado == SkyCondition2.POCO_NUBOSO) {
            val colores = if (noche) {
                listOf(Color(0x44F4E4C1), Color(0x18E6C07A), Color.Transparent)
            } else {
                listOf(Color(0x55FFD54F), Color(0x22FFB74D), Color.Transparent)
            }
            drawScope.drawCircle(
                brush = Brush.radialGradient(colores, Offset(w * 0.84f, h * 0.10f), w * 0.52f),
                radius = w * 0.52f,
                center = Offset(w * 0.84f, h * 0.10f),
            )
        }

        // Calima/sol velado con viento sur
        if (estado == SkyCondition2.VIENTO_SUR_ABREGO) {
            val colores = listOf(Color(0x44D47C3B), Color.Transparent)
            drawScope.drawCircle(
                brush = Brush.radialGradient(colores, Offset(w * 0.50f, h * 0.18f), w * 0.70f),
                radius = w * 0.70f,
                center = Offset(w * 0.50f, h * 0.18f),
            )
        }

        // Nubes/niebla desplazándose
        val alfa = when (estado) {
            SkyCondition2.NIEBLA_VALLE, SkyCondition2.BRUMA -> 0.38f
            SkyCondition2.CUBIERTO, SkyCondition2.MUY_NUBOSO -> 0.30f
            SkyCondition2.NUBOSO -> 0.20f
            else -> 0.12f
        }
        repeat(5) { index ->
            val desplazamiento = animacion.value
            // Oval i starts at x = ((progress + 0.22i) mod 1.25 − 0.12)·w, so it wraps between
            // −0.12w and 1.13w; for example, i = 4 at progress 0 sits at 0.76w. Alpha drops 0.03
            // per index, so with the 0.12 default the fifth oval is fully transparent. Rows step
            // down from 0.06h to 0.28h.
            drawScope.drawOval(
                color = Color.White.copy(alpha = alfa - index * 0.03f),
                topLeft = Offset(((desplazamiento + index * 0.22f) % 1.25f - 0.12f) * w, h * (0.06f + index * 0.055f)),
                size = Size(w * (0.34f + index * 0.04f), h * 0.055f),
            )
        }

        // Lluvia como líneas diagonales procedurales
        if (estado.tieneLluvia() && !estado.tieneNieve()) {
            repeat(24) { index ->
                val x = ((index * 53) % w.toInt()).toFloat()
                val y = ((tiempo * h + index * 67) % h)
                drawScope.drawLine(
                    color = Color.White.copy(alpha = 0.26f),
                    start = Offset(x, y),
                    end = Offset(x - 7f, y + 26f),
                    strokeWidth = 2.2f,
                )
            }
        }

        // Nieve como puntos
        if (estado.tieneNieve()) {
            // Snow is drawn whenever tieneNieve holds, and rain is skipped in that case. Flakes
            // reuse tiempo with a 91 px stagger, and their radii cycle through 2.8, 3.8 and 4.8.
            repeat(14) { index ->
                val x = ((index * 71) % w.toInt()).toFloat()
                drawScope.drawCircle(
                    color = Color.White.copy(alpha = 0.55f),
                    radius = 2.8f + (index % 3),
                    center = Offset(x, (tiempo * h + index * 91) % h),
                )
            }
        }

        // Montañas y prados de fondo
        val montana = Path().apply {
            moveTo(0f, h)
            lineTo(0f, h * 0.78f)
            lineTo(w * 0.10f, h * 0.74f)
            lineTo(w * 0.20f, h * 0.58f)
            lineTo(w * 0.30f, h * 0.66f)
            lineTo(w * 0.44f, h * 0.46f)
            lineTo(w * 0.54f, h * 0.60f)
            lineTo(w * 0.64f, h * 0.52f)
            lineTo(w * 0.76f, h * 0.64f)
            lineTo(w * 0.88f, h * 0.56f)
            lineTo(w, h * 0.68f)
            lineTo(w, h)
            close()
        }
        drawScope.drawPath(montana, Color(0xFF0C1912).copy(alpha = 0.45f))

        // A lower, darker meadow band is drawn over the mountains, its edge lying between 76% and
        // 88% of the height.
        val prado = Path().apply {
            moveTo(0f, h)
            lineTo(0f, h * 0.88f)
            lineTo(w * 0.18f, h * 0.80f)
            lineTo(w * 0.36f, h * 0.86f)
            lineTo(w * 0.55f, h * 0.76f)
            lineTo(w * 0.74f, h * 0.84f)
            lineTo(w, h * 0.78f)
            lineTo(w, h)
            close()
        }
        drawScope.drawPath(prado, Color(0xFF07110C).copy(alpha = 0.58f))

        // Degradado inferior sobre el paisaje
        drawScope.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.11f), Color(0xFF07110C).copy(alpha = 0.25f)),
                startY = h * 0.52f,
                endY = h,
            ),
            topLeft = Offset.Zero,
            size = Size(w, h),
        )
    }
}
