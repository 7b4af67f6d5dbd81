package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.weather.RainPresentation
import app.weather.StationOriginLegacy
import eus.ordunte.core.model.PronosticoHora

@Composable
fun AnimatedVisibilityScope.VisibilityContent(
    item: RainPresentation,
    hours: List<PronosticoHora>,
    selection: StationOriginLegacy,
    highlighted: Boolean,
) {
        // All four arguments go through unchanged; only the animated scope is added by the
        // receiver.
        stationRainBreakdownDefault(item, hours, selection, highlighted)
    }
