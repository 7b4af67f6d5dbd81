package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

/**
 * Raíz del artilugio. Lo guardado por updateAllWidgets en el estado Glance manda, pues una sesión
 * viva se recompone con él sin volver a provideGlance; state cubre lo no guardado y los días.
 */
@Composable
internal fun WeatherThemeBody(widget: ArtilugioOrdunteGlance, prefs: Preferences, state: InstantaneaArtilugio) {
    widget.MarcoArtilugio { escalaNormal, escalaOcho ->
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
