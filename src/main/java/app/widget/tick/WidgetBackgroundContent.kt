package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding

/**
 * iconResId is drawn as the column background, while the day's icon comes from state.icono; Glance
 * applies cornerRadius only on Android 12 and later.
 */
@Composable
internal fun WidgetBackgroundContent(iconResId: Int, state: DiaArtilugio, scale: Float) {
    // Columna de un día sobre un fondo de imagen con esquinas redondeadas.
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .background(ImageProvider(iconResId))
            .cornerRadius(12.dp)
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ClimaRowContent(
            state   = state,
            scale   = scale
        )
    }
}
