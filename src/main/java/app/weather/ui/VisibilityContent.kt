/*
 * Lets the station rain breakdown sit inside an AnimatedVisibility block by passing every argument
 * unchanged to DesgloseLluviasEstacion.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.weather.RainPresentation
import app.weather.StationOriginLegacy
import eus.ordunte.core.model.PuntoLluviaDiaria

@Composable
fun AnimatedVisibilityScope.VisibilityContent(
    item: RainPresentation,
    dailyRainPoints: List<PuntoLluviaDiaria>,
    dailyRainOrigin: StationOriginLegacy,
    bare: Boolean,
) {
        DesgloseLluviasEstacion(item, dailyRainPoints, dailyRainOrigin, bare)
    }
