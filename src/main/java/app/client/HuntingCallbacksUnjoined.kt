// Members of HuntingCallbacks.kt kept word for word out of the build (README "Left out of the
// build"): the types they stand on exist nowhere, and nothing in the build calls them.
package app.client

import app.weather.LabeledCard
import app.weather.LabeledEntry
import app.weather.RadarFrame
import app.weather2.ExitoRadar
import app.weather2.WeatherViewModel
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * label() is called each time the semantics block runs, so the description follows the entry's
 * current label.
 */
internal fun labeledEntrySemantics(entry: LabeledEntry): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = entry.label()
}

internal fun labeledCardSemantics(card: LabeledCard): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = card.label
}

/** Cambia el fotograma mostrado del radar si hay un radar cargado y el fotograma es otro. */
internal fun radarFrameSelector(viewModel: WeatherViewModel): (RadarFrame) -> Unit = { frame ->
    val uiState = viewModel.radarHolder.uiState
    val current = uiState.value as? ExitoRadar
    if (current != null && current.frame !== frame) {
        // A new ExitoRadar is assigned, which keeps the radar and time text. The !== check
        // compares identity, so reselecting the same frame object writes nothing, while an equal
        // but distinct frame still triggers a write.
        uiState.value = ExitoRadar(current.radar, frame, current.horaTexto)
    }
}
