package app.widget.tick

import android.content.ComponentName
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import eus.ordunte.app.R
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

/**
 * Raíz del artilugio. Lo guardado por updateAllWidgets en el estado Glance manda, pues una sesión
 * viva se recompone con él sin volver a provideGlance; state cubre lo no guardado y los días.
 */
@Composable
internal fun WeatherThemeBody(widget: ArtilugioOrdunteGlance, prefs: Preferences, state: InstantaneaArtilugio) {
    val size = LocalSize.current
    // Same scales as ArtilugioOrdunteGlance.ContenidoArtilugio.
    val alto = (size.height.value - 12f).coerceAtMost(96f)
    val ancho = (size.width.value - 12f).coerceAtMost(200f)
    val escalaNormal = minOf(
        alto / ArtilugioOrdunteGlance.ALTO_NECESARIO_DP,
        ancho / ArtilugioOrdunteGlance.ANCHO_BASE_DP,
    ).coerceIn(0.92f, 1.18f)
    val escalaOcho = minOf(alto / 96f, ancho / 240f).coerceIn(0.95f, 1.2f)

    Box(
        modifier = GlanceModifier.fillMaxSize()
            .appWidgetBackground()
            .background(ImageProvider(R.drawable.widget_background))
            .cornerRadius(22.dp)
            .padding(horizontal = 10.dp, vertical = 7.dp)
            .clickable(
                actionStartActivity(
                    ComponentName("eus.ordunte.app", "eus.ordunte.app.MainActivity")
                )
            )
    ) {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            WeatherColumnContent(
                days = state.dias,
                label = prefs[ArtilugioOrdunteGlance.CLAVE_HORA] ?: state.hora,
                labelWeight = escalaOcho,
                unit = prefs[ArtilugioOrdunteGlance.CLAVE_FECHA] ?: state.fecha,
                subtitle = prefs[ArtilugioOrdunteGlance.CLAVE_TEMP] ?: state.temperatura,
                iconRes = prefs[ArtilugioOrdunteGlance.CLAVE_ICONO] ?: state.iconoActual,
                description = prefs[ArtilugioOrdunteGlance.CLAVE_DESC] ?: state.descripcionActual,
                detail = prefs[ArtilugioOrdunteGlance.CLAVE_LUGAR] ?: state.lugarODato,
                widget = widget,
                dayWeight = escalaNormal,
            )
        }
    }
}
