/*
 * MarcaPecoreo maps a warning reason to a vector weather icon drawn by IconoClimaVectorial, and
 * falls back to IconoAbeja for the two reasons without one. IconoAbeja shows a text glyph when
 * data exists and a CanvasPainter outline when it does not. IconoColmena and IconoSequia hand
 * their drawing to PecoreoCanvasDrawer with kinds 1 and 0. Each drawer is remembered under its
 * inputs, so recomposition reuses it until the colour or the no-data flag changes.
 */
package app.forecast

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.IconoClimaVectorial
import app.weather.DayStatus
import app.weather.SkyCondition2

@Composable
fun IconoAbeja(color: Color, sinDatos: Boolean, modifier: Modifier = Modifier, size: Dp = 36.dp) {
    if (sinDatos) {
        // The ULong colour is converted to a Long for CanvasPainter, which turns it back into the
        // same bits. The drawer is keyed on the colour only, since this branch runs only without
        // data.
        val drawer = remember(color) { CanvasPainter(0, color.value.toLong()) }
        Canvas(modifier = modifier.size(size), onDraw = { drawer(this) })
    } else {
        Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
            // The glyph is sized to 58% of the box, so a 36 dp box gets 20.88 sp.
            Text(text = "\uD83D\uDC1D", fontSize = (0.58f * size.value).sp)
        }
    }
}

// ---------------------------------------------------------------------------
// Iconografía local de pecoreo y riesgo.
// ---------------------------------------------------------------------------

@Composable
fun IconoColmena(color: Color, sinDatos: Boolean, modifier: Modifier = Modifier, size: Dp = 36.dp) {
    val drawer = remember(color, sinDatos) { PecoreoCanvasDrawer(1, color, sinDatos) }
    Canvas(modifier = modifier.size(size), onDraw = drawer)
}

@Composable
fun IconoSequia(color: Color, sinDatos: Boolean, modifier: Modifier = Modifier, size: Dp = 36.dp) {
    val drawer = remember(color, sinDatos) { PecoreoCanvasDrawer(0, color, sinDatos) }
    Canvas(modifier = modifier.size(size), onDraw = drawer)
}

@Composable
fun MarcaPecoreo(motivo: TipoAvisoIcono, estado: DayStatus, color: Color, modifier: Modifier = Modifier, size: Dp = 72.dp) {
    // This when covers every TipoAvisoIcono, so a new reason must be given a condition or null
    // here.
    val condition = when (motivo) {
        TipoAvisoIcono.CALOR_EXTREMO -> SkyCondition2.VIENTO_SUR_ABREGO
        TipoAvisoIcono.LLUVIA -> SkyCondition2.LLUVIA_MODERADA
        TipoAvisoIcono.HELADA -> SkyCondition2.DESPEJADO
        TipoAvisoIcono.NEVADAS -> SkyCondition2.NIEVE
        TipoAvisoIcono.NINGUNO, TipoAvisoIcono.HUECO -> null
    }
    if (condition != null) {
        // The vector icon is always white and ignores both color and estado.
        IconoClimaVectorial(condition, modifier, size, Color.White)
        return
    }
    // The outline bee is used for a gap or for a day without data; in every other case the glyph
    // is shown.
    val sinDatos = motivo == TipoAvisoIcono.HUECO || estado == DayStatus.SIN_DATOS
    IconoAbeja(color = color, sinDatos = sinDatos, modifier = modifier, size = size)
}
