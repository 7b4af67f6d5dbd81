package app.hunt.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.weather.GeometriaEjeTemporada

/** Barra de temporada con la etiqueta "hoy"; el dibujo se recuerda entre recomposiciones. */
class TodayLabel(
    private val barHeight: Float,
    private val pastColor: Color,
    private val futureColor: Color,
    private val geometry: GeometriaEjeTemporada
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The drawer is keyed on the height, the colours and the geometry. While these are equal, the same
        // TimelineDraw is reused.
        val canvasBar = remember(barHeight, pastColor, geometry, futureColor) {
            TimelineDraw(barHeight, pastColor, futureColor, geometry)
        }
        Canvas(Modifier.fillMaxSize(), canvasBar)
        // Etiqueta "hoy" alineada al marcador
        val boxWidth = 28.dp
        Text(
            text = "hoy", style = MaterialTheme.typography.labelSmall,
            color = Color.White, fontWeight = FontWeight.Bold, fontSize = 11.sp,
            textAlign = TextAlign.Center,
            modifier = with(scope) {
                // The 28dp box starts at today's x minus half its width, clamped to between 0 and
                // maxWidth − 28dp. For example, at 300dp wide and position 0.5 it starts at
                // 150 − 14 = 136dp. The upper bound is floored at 0 because coerceIn throws when
                // max < min.
                Modifier
                    .offset(
                        x = (scope.maxWidth * geometry.posicionHoy - boxWidth / 2).coerceIn(
                            0.dp,
                            (scope.maxWidth - boxWidth).coerceAtLeast(0.dp)
                        )
                    )
                    .width(boxWidth)
                    .align(Alignment.TopStart)
            }
        )
    }
}
