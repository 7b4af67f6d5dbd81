/*
 * Draws a map with a radar overlay. It finds the 256-unit Mercator tiles that cover the viewport
 * around mapCenter and turns them into pixel-aligned cells. It then composes one map cell per
 * tile, plus one radar cell per tile for every frame. Each cell's onSuccess/onError callback
 * writes into per-view state: sets of "x/y" tile ids for the map, and maps from frame path to id
 * sets for the radar. From that state it works out which frames are fully loaded, reports them
 * upward, and shows the radarIndex frame only once it is complete. The same state drives the
 * spinner and the status overlays. A change of zoom, center or viewport size clears all load
 * tracking.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.client.radarMarker
import app.geo.Mercator
import app.network.WeatherClient
import app.theme.ChartColors
import app.weather.Coordinates
import app.weather.FotogramaRadar
import app.weather.RadarTile
import app.weather.RadarTileOffset
import app.weather.RadarViewPoint
import app.weather2.ExitoRadar
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.round

/**
 * Contenido compartido del mapa con radar y marcadores.
 */
@Composable
internal fun MapRadarContent(
    radarMapData: ExitoRadar,
    mapCenter: Coordinates,
    frames: List<FotogramaRadar>,
    onFramesComplete: (Set<Int>) -> Unit,
    radarIndex: Int,
    selectedFrame: FotogramaRadar
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        val viewportWidthDp = maxWidth.value.toDouble()
        val viewportHeightDp = maxHeight.value.toDouble()
        val mapLayer = radarMapData.zoom

        // Teselas de 256 unidades que cubren el visor alrededor del centro del mapa
        val visibleTiles = remember(mapLayer, mapCenter, viewportWidthDp, viewportHeightDp) {
            // Zero width or height throws during composition rather than giving an empty tile
            // range.
            require(viewportWidthDp > 0) { "El ancho del visor debe ser positivo" }
            require(viewportHeightDp > 0) { "El alto del visor debe ser positivo" }

            val center = Mercator.fromLatLon(
                lat = mapCenter.latitude,
                lon = mapCenter.longitude,
                zoom = mapLayer.level
            )
            val halfWidth = viewportWidthDp / 2.0
            // Example: center.x 1000 and width 400 give halfWidth 200, a left edge of 800 and a
            // right edge of 1200, so columns run from floor(3.125)=3 to ceil(4.6875)-1=4. The -1
            // keeps a tile that would only start exactly at the right edge out of the range.
            val minTileX = floor((center.x - halfWidth) / 256.0).toInt()
            val maxTileX = ceil((center.x + halfWidth) / 256.0).toInt() - 1
            val halfHeight = viewportHeightDp / 2.0
            val minTileY = floor((center.y - halfHeight) / 256.0).toInt()
            val maxTileY = ceil((center.y + halfHeight) / 256.0).toInt() - 1
            // Tile count per axis at this zoom; at level 3 there are 8 tiles per axis.
            val tilesPerAxis = 2.0.pow(mapLayer.level).toInt()

            buildList {
                for (tileY in minTileY..maxTileY) {
                    // Rows past the top or bottom of the world are dropped because latitude does
                    // not wrap, while columns are wrapped below.
                    if (tileY < 0 || tileY >= tilesPerAxis) continue
                    for (tileX in minTileX..maxTileX) {
                        // With 8 tiles per axis, column -1 becomes 7 and column 9 becomes 1. The
                        // offsets use the unwrapped tileX, so a wrapped tile still lands on the
                        // correct side of the viewport: column 3 in the example above sits at
                        // 768+200-1000 = -32.
                        val wrappedTileX = ((tileX % tilesPerAxis) + tilesPerAxis) % tilesPerAxis
                        add(
                            RadarTileOffset(
                                wrappedTileX,
                                tileY,
                                tileX * 256.0 + halfWidth - center.x,
                                tileY * 256.0 + halfHeight - center.y
                            )
                        )
                    }
                }
            }
        }

        // Mercator units are treated as dp, so a tile is 256 dp in pixels; at density 2 that is
        // 512 px.
        val tileSizePx = with(density) { 256.0.dp.roundToPx() }
        val pixelTiles = remember(visibleTiles, tileSizePx) {
            require(tileSizePx > 0) { "El tamaño de tesela debe ser positivo" }
            if (visibleTiles.isEmpty()) {
                emptyList<RadarTile>()
            } else {
                // Positions are the smallest origin plus whole multiples of tileSizePx. Rounding
                // each scaled offset on its own could leave a one-pixel gap or overlap between
                // neighbours; this way it cannot. At scale 1.5, an origin of -32 gives baseX -48,
                // and the next column sits at -48+384.
                val minOriginX = visibleTiles.minOf { it.offsetX }
                val minOriginY = visibleTiles.minOf { it.offsetY }
                val scale = tileSizePx / 256.0
                val baseX = round(minOriginX * scale).toInt()
                val baseY = round(scale * minOriginY).toInt()
                visibleTiles.map { tile ->
                    val column = round((tile.offsetX - minOriginX) / 256.0).toInt()
                    val row = round((tile.offsetY - minOriginY) / 256.0).toInt()
                    RadarTile(
                        tile.tileX,
                        tile.tileY,
                        column * tileSizePx + baseX,
                        row * tileSizePx + baseY,
                        tileSizePx
                    )
                }
            }
        }

        // The four load-tracking states below are remembered against this key, so any change of
        // zoom, center or size starts them empty.
        val viewKey = remember(mapLayer, mapCenter, viewportWidthDp, viewportHeightDp) {
            "${mapLayer.level}:${mapCenter.latitude}:${mapCenter.longitude}:$viewportWidthDp:$viewportHeightDp"
        }
        val mapTilesLoaded = remember(viewKey) { mutableStateOf(emptySet<String>()) }
        val mapTilesFailed = remember(viewKey) { mutableStateOf(emptySet<String>()) }
        // The radar states also reset when the frames list changes, while the map states survive
        // it.
        val radarTilesLoaded = remember(viewKey, frames) {
            mutableStateOf(emptyMap<String, Set<String>>())
        }
        val radarTilesFailed = remember(viewKey, frames) {
            mutableStateOf(emptyMap<String, Set<String>>())
        }

        val tileKey = remember(pixelTiles) {
            // These are the ids every frame must load. Because this is a set, two cells with the
            // same wrapped id count once.
            pixelTiles.mapTo(LinkedHashSet()) { "${it.tileX}/${it.tileY}" }
        }

        // Fotogramas del radar con todas las teselas visibles cargadas
        val completeFrames: Set<Int> = remember(radarTilesLoaded.value, tileKey, frames) {
            val frameCount = frames.size
            // Loaded tiles are looked up by rutaFotograma, so frames with the same path share one
            // loaded set.
            val loadedByFrame = frames.mapIndexed { index, frame ->
                index to (radarTilesLoaded.value[frame.rutaFotograma] ?: emptySet())
            }.toMap()
            // A frame counts as complete only when its loaded set holds every id in tileKey;
            // failed tiles never count. With 6 visible tiles and 5 loaded, the frame stays out.
            // With no frames or no tiles, no frame is complete.
            if (frameCount > 0 && tileKey.isNotEmpty()) {
                (0 until frameCount).filterTo(LinkedHashSet()) {
                    (loadedByFrame[it] ?: emptySet()).containsAll(tileKey)
                }
            } else {
                emptySet()
            }
        }
        // Sets with equal contents compare equal, so the callback runs again only when the
        // membership changes.
        LaunchedEffect(completeFrames) {
            onFramesComplete(completeFrames)
        }

        val markerPosition = remember(mapLayer, mapCenter, viewportWidthDp, viewportHeightDp, tileSizePx) {
            val scale = tileSizePx / 256.0
            val center = Mercator.fromLatLon(
                lat = mapCenter.latitude,
                lon = mapCenter.longitude,
                zoom = mapLayer.level
            )
            // The marker is placed at WeatherClient.DEFAULT_LOCATION, not at mapCenter; when the
            // two coincide it lands at the viewport middle.
            val marker = Mercator.fromLatLon(lat = WeatherClient.DEFAULT_LOCATION.latitude, lon = WeatherClient.DEFAULT_LOCATION.longitude, zoom = mapLayer.level)
            // Same viewport-relative dp offset as the tile origins, scaled to pixels below so it
            // matches pixelTiles.
            val offsetX = marker.x - center.x + viewportWidthDp / 2.0
            val offsetY = marker.y - center.y + viewportHeightDp / 2.0
            RadarViewPoint((offsetX * scale).toFloat(), (offsetY * scale).toFloat())
        }

        pixelTiles.forEach { tile ->
            val tileId = "${tile.tileX}/${tile.tileY}"
            // Keying by layer and tile id lets a cell that stays visible keep its composition, and
            // its loading state, across recomposition.
            key("mapa", mapLayer, tileId) {
                CeldaMapaRadar(
                    exito = radarMapData,
                    tile = tile,
                    onLoading = {},
                    onSuccess = {
                        mapTilesLoaded.value = mapTilesLoaded.value + tileId
                        mapTilesFailed.value = mapTilesFailed.value - tileId
                    },
                    onError = {
                        mapTilesFailed.value = mapTilesFailed.value + tileId
                        mapTilesLoaded.value = mapTilesLoaded.value - tileId
                    }
                )
            }
        }

        // Composed after the map cells and before the radar cells, so the marker draws above the
        // map and under the radar.
        Canvas(Modifier.fillMaxSize(), onDraw = radarMarker(markerPosition))

        frames.forEachIndexed { index, frame ->
            val frameId = frame.rutaFotograma
            // Every frame's cells are composed so they can load in the background, but only the
            // frame at radarIndex is shown, and only once complete.
            val visible = index == radarIndex && index in completeFrames
            pixelTiles.forEach { tile ->
                val tileId = "${tile.tileX}/${tile.tileY}"
                // frameId in the key gives each frame its own cells for the same tile.
                key("radar", frameId, mapLayer, tileId) {
                    CeldaTeselaRadar(
                        exito = radarMapData,
                        frame = frame,
                        tile = tile,
                        visible = visible,
                        onLoading = {},
                        onSuccess = {
                            radarTilesLoaded.value = radarTilesLoaded.value +
                                (frameId to ((radarTilesLoaded.value[frameId] ?: emptySet()) + tileId))
                            radarTilesFailed.value = radarTilesFailed.value +
                                (frameId to ((radarTilesFailed.value[frameId] ?: emptySet()) - tileId))
                        },
                        onError = {
                            radarTilesFailed.value = radarTilesFailed.value +
                                (frameId to ((radarTilesFailed.value[frameId] ?: emptySet()) + tileId))
                            radarTilesLoaded.value = radarTilesLoaded.value +
                                (frameId to ((radarTilesLoaded.value[frameId] ?: emptySet()) - tileId))
                        }
                    )
                }
            }
        }

        val totalTiles = tileKey.size
        // The spinner stays until every visible tile has either loaded or failed; with no tiles it
        // never shows.
        val mapDone = mapTilesFailed.value.size + mapTilesLoaded.value.size >= totalTiles
        if (!mapDone) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(18.dp),
                color = Color.White.copy(alpha = 0.82f),
                strokeWidth = 2.dp
            )
        }

        // Also shown when radarIndex lies outside the frame range, because completeFrames holds
        // only valid indices.
        if (radarIndex !in completeFrames) {
            Surface(
                modifier = Modifier.align(Alignment.Center),
                shape = CircleShape,
                color = ChartColors.nightDark.copy(alpha = 0.86f),
                content = { RadarLoadingIndicator() }
            )
        }

        val mapFailedCount = mapTilesFailed.value.size
        // Radar failures are counted for selectedFrame, not for the frame at radarIndex.
        val radarFailedCount = (radarTilesFailed.value[selectedFrame.rutaFotograma] ?: emptySet()).size
        val statusMessage = if (mapFailedCount == 0 && radarFailedCount == 0) {
            null
        } else {
            // "Unavailable" means every visible tile failed; the totalTiles guard stops zero tiles
            // from counting as a total failure.
            val mapUnavailable = totalTiles > 0 && mapFailedCount >= totalTiles
            val radarUnavailable = totalTiles > 0 && radarFailedCount >= totalTiles
            when {
                mapUnavailable && radarUnavailable -> "Mapa y radar no disponibles"
                mapFailedCount > 0 && radarFailedCount > 0 && !mapUnavailable && !radarUnavailable ->
                    "Mapa y radar incompletos"
                // Reached when both have failures and at least one failed entirely. With 6 tiles,
                // 6 map failures and 2 radar failures, this gives "Mapa no disponible · radar
                // incompleto".
                mapFailedCount > 0 && radarFailedCount > 0 -> {
                    val mapStatus = if (mapUnavailable) "Mapa no disponible" else "Mapa incompleto"
                    "$mapStatus \u00b7 ${if (radarUnavailable) "radar no disponible" else "radar incompleto"}"
                }
                mapUnavailable -> "Mapa no disponible"
                mapFailedCount > 0 -> "Mapa incompleto"
                radarUnavailable -> "Radar no disponible"
                else -> "Radar incompleto"
            }
        }
        if (statusMessage != null) {
            AvisoVisorRadar(statusMessage, Modifier.align(Alignment.BottomStart).padding(6.dp))
        }

        // The credit box is composed on every pass, whatever the load state.
        Surface(
            modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
            shape = RoundedCornerShape(4.dp),
            color = ChartColors.nightDark.copy(alpha = 0.78f),
            content = { RadarAttribution() }
        )
    }
}

/** The map tiles' credit line. */
@Composable
private fun RadarAttribution() {
    Text(
        "© OpenStreetMap contributors",
        Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
        color = Color.White.copy(alpha = 0.88f),
        fontSize = 9.sp
    )
}
