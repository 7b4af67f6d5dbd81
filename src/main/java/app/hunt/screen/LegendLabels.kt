package app.hunt.screen

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.weather.GeometriaEjeTemporada

/** Etiquetas de mes repartidas a lo ancho de la leyenda. */
class LegendLabels(private val geometry: GeometriaEjeTemporada) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Each label starts at maxWidth × fraction − 4dp, clamped to between 0 and maxWidth − 8dp.
        // For example, at 300dp and fraction 0.25 it starts at 71dp. The upper bound is floored at 0
        // because coerceIn throws when the range is empty.
        for (mark in geometry.marcasMes) {
            Text(
                text = mark.label,
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 9.sp,
                modifier = Modifier.offset(
                    x = (scope.maxWidth * mark.fraction - 4.dp).coerceIn(
                        0.dp,
                        (scope.maxWidth - 8.dp).coerceAtLeast(0.dp)
                    )
                )
            )
        }
    }
}
