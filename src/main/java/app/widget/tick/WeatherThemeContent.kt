/*
 * Reads the current Glance preferences state and renders WeatherThemeBody with it, the widget and
 * the snapshot inside GlanceTheme.
 */
package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceTheme
import androidx.glance.currentState

import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

@Composable
internal fun WeatherThemeContent(widget: ArtilugioOrdunteGlance, state: InstantaneaArtilugio) {
    val prefs = currentState<Preferences>()
    GlanceTheme {
        WeatherThemeBody(widget, prefs, state)
    }
}
