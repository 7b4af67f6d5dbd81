// Members of HuntingCallbacks.kt kept word for word out of the build (README "Left out of the
// build"): the types they stand on exist nowhere, and nothing in the build calls them.
package app.client

import app.weather.LabeledCard
import app.weather.LabeledEntry
import app.weather.RadarFrame
import app.weather.RadarViewPoint
import app.weather.radarMarkerColor
import app.weather2.ExitoRadar
import app.weather2.WeatherViewModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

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

/** Marcador del radar: halo, punto y borde, algo por encima del punto dado. */
internal fun radarMarker(point: RadarViewPoint): DrawScope.() -> Unit = {
    val lift = 7.dp.toPx()
    val center = Offset(point.x, point.y - lift)
    val color = radarMarkerColor
    drawCircle(color.copy(alpha = 0.22f), radius = 5.5.dp.toPx(), center = center)
    val dotRadius = 2.8.dp
    drawCircle(color, radius = dotRadius.toPx(), center = center)
    drawCircle(Color.White, radius = dotRadius.toPx(), center = center, style = Stroke(width = 0.9.dp.toPx()))
}
