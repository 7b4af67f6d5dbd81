package app.help

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Disco lunar: la fracción iluminada, con la luz a la derecha si la luna crece. */
@Composable
fun DiscoLunar(fraction: Float, waxing: Boolean, size: Dp) {
    Canvas(Modifier.size(size)) { drawMoonDisc(fraction, waxing) }
}

/** Flecha del viento girada [grados] en sentido horario desde arriba. */
@Composable
fun FlechaRumboViento(grados: Int, size: Dp, color: Color) {
    val flecha = remember(grados, color) { CompassNeedleIcon(grados, color) }
    Canvas(Modifier.size(size), onDraw = flecha)
}
