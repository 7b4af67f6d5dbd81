/*
 * Builds lambdas that views and canvases run later, and each one captures its own argument. The
 * semantics builders set a node's content description from a species style name or a
 * pressure-trend label. The JSON reader maps a station body to a domain observation or to null.
 * The player factory inflates a Media3 view wired to the given player, and the radar marker draws
 * three circles above the point.
 */
package app.client

import app.weather.EstiloEspecie
import app.weather.RadarViewPoint
import app.weather.radarMarkerColor
import app.weather.StationObservation
import app.meteo.util.WeatherUtils.toDomainObservation
import eus.ordunte.app.R
import eus.ordunte.core.model.TendenciaPresion
import eus.ordunte.core.network.dto.ObservacionEstacionDto
import android.content.Context
import android.view.LayoutInflater
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import androidx.compose.ui.unit.dp

/*
 * Lambdas de vista compartidas: descripciones de accesibilidad, lectura de
 * observaciones de estación, reproductor de vídeo y marcador del radar.
 */

internal fun estiloEspecie(estilo: EstiloEspecie): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = estilo.nombre
}

/**
 * The label is read from the trend each time the semantics block runs, not when the block is
 * built.
 */
internal fun descPresion(tendencia: TendenciaPresion): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = tendencia.etiqueta
}

/**
 * Any exception from decoding or from the domain mapping becomes null, so a malformed body never
 * throws to the caller.
 */
internal fun observationFromJson(json: Json): (String) -> StationObservation? = { cuerpo ->
    runCatching {
        // Strictness, such as rejecting unknown keys, follows the Json instance that the caller
        // supplies.
        json.decodeFromString<ObservacionEstacionDto>(cuerpo)
            .toDomainObservation()
    }.getOrNull()
}

/**
 * Vista del reproductor: infla el `PlayerView` de Media3 y le asigna el
 * reproductor.
 */
internal fun playerViewFactory(exo: ExoPlayer): (Context) -> PlayerView = { ctx ->
    @Suppress("INFLATEPARAMS")
    val v = LayoutInflater.from(ctx)
        .inflate(R.layout.view_player_safe_surface, null, false) as PlayerView
    v.player = exo
    v
}

/** Marcador del radar: halo, punto y borde, algo por encima del punto dado. */
internal fun radarMarker(point: RadarViewPoint): DrawScope.() -> Unit = {
    val lift = 7.dp.toPx()
    val center = Offset(point.pixelX, point.pixelY - lift)
    val color = radarMarkerColor
    drawCircle(color.copy(alpha = 0.22f), radius = 5.5.dp.toPx(), center = center)
    val dotRadius = 2.8.dp
    drawCircle(color, radius = dotRadius.toPx(), center = center)
    drawCircle(Color.White, radius = dotRadius.toPx(), center = center, style = Stroke(width = 0.9.dp.toPx()))
}
