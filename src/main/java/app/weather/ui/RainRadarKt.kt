/*
 * Shows a rain radar card inside a collapsible glass section. The card reads the view model's
 * state flow, turns it into a one-line summary, and when expanded shows a viewer, a row of zoom
 * pills and a refresh button. Zoom choices and retries go back to the view model, and the state it
 * then emits recomposes the card. Local state tracks which frame index is shown and which frame
 * indices have reported a loaded image, and both reset when the frame list, zoom or coordinates
 * change. The grid viewer draws a 3×3 block of slippy-map tiles around the tile that holds the
 * coordinates, with OpenStreetMap base tiles under one radar overlay per frame, and switches
 * frames only by alpha.
 */
package app.weather.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.network.WeatherClient
import app.weather.FotogramaRadar
import app.weather.RadarTile
import app.weather.MapArea
import app.weather.Coordinates
import app.weather2.ExitoRadar
import app.weather2.RadarUnavailable
import app.weather2.Idle
import app.weather2.Loading
import app.weather2.WeatherState
import app.weather2.WeatherViewModel
import app.help.SeccionColapsableCristal
import app.theme.ChartColors
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import androidx.compose.material.icons.filled.Radar

/**
 * Starting frame index; the effect that runs after the first composition moves the selection to
 * the newest frame.
 */
private const val ZERO = 0

/**
 * Shared accent for the section tint, the retry link and the border and fill of the selected zoom
 * pill.
 */
private val accentColor = Color(0xFF4FC3F7)

/**
 * Tarjeta de radar: sección Cristal colapsable con el resumen del estado
 * y el visor con sus controles dentro, al expandir.
 */
@Composable
internal fun TarjetaRadarLluvia(
    viewModel: WeatherViewModel,
    coordenadas: Coordinates,
    modifier: Modifier = Modifier
) {
    // Reading value here makes every new state recompose the whole card, and collection pauses
    // while the lifecycle is below STARTED.
    val uiState = viewModel.stateFlow.collectAsStateWithLifecycle().value
    // The radar is fetched on entering composition; an unforced refresh within 5 minutes is skipped.
    LaunchedEffect(viewModel) { viewModel.refreshRadar(false) }
    // The when has no else branch, so a new WeatherState type needs a summary line here before the
    // code compiles.
    val miniatura = when (uiState) {
        Idle -> "Toca para ver imágenes recientes"
        Loading -> "Consultando imágenes recientes..."
        is ExitoRadar -> "Última captura ${uiState.hourText} h"
        is RadarUnavailable -> "Radar no disponible temporalmente"
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        // The summary string is used twice, as the collapsed text and inside the etiqueta label.
        // Both retry paths pass true, so a user retry is a forced refresh that is never skipped.
        SeccionColapsableCristal(
            titulo = "Radar de lluvia",
            resumen = miniatura,
            icono = Icons.Filled.Radar,
            tint = accentColor,
            backgroundColor = ChartColors.glassSurface,
            borderColor = Color.White.copy(alpha = 0.3f),
            etiqueta = "Radar de lluvia. $miniatura",
            contenido = {
                ContenidoRadarLluvia(
                    uiState = uiState,
                    coordenadas = coordenadas,
                    onZoomSelected = viewModel::setRadarZoom,
                    onRetry = { viewModel.refreshRadar(true) }
                )
            }
        )
    }
}

@Composable
private fun ContenidoRadarLluvia(
    uiState: WeatherState,
    coordenadas: Coordinates,
    onZoomSelected: (MapArea) -> Unit,
    onRetry: () -> Unit
) {
    // Índice del fotograma mostrado y fotogramas ya cargados; se reinician
    // al cambiar los fotogramas, el zoom o las coordenadas.
    val frames = (uiState as? ExitoRadar)?.radar?.frames.orEmpty()
    // Null in every state except success, so moving to Loading changes both remember keys below
    // and resets the selection and loaded set.
    val zoomDeEstado = (uiState as? ExitoRadar)?.zoom
    var selectedIndex by remember(frames, zoomDeEstado, coordenadas) { mutableIntStateOf(ZERO) }
    var loadedFrames by remember(frames, zoomDeEstado, coordenadas) { mutableStateOf(emptySet<Int>()) }

    // Drops indices that no longer exist in the new frame list; for example, loaded {0, 5} with
    // four frames becomes {0}. Writing back an equal set does not count as a state change, so the
    // effect settles after one pass.
    LaunchedEffect(loadedFrames, frames) {
        loadedFrames = loadedFrames intersect frames.indices.toSet()
    }

    LaunchedEffect(frames, zoomDeEstado, coordenadas) {
        // Selects the newest frame. For an empty list lastIndex is -1, so getOrNull below returns
        // null and no frame is drawn.
        selectedIndex = frames.lastIndex
    }

    // getOrNull, not get, so a -1 or stale index during a reset yields null instead of throwing.
    val frame = frames.getOrNull(selectedIndex)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Loaded indices accumulate in a set, so one frame reported by several tiles is stored
        // only once.
        VisorRadar(
            uiState = uiState,
            frames = frames,
            frame = frame,
            selectedIndex = selectedIndex,
            loadedFrames = loadedFrames,
            coordenadas = coordenadas,
            onFrameLoaded = {
                loadedFrames = loadedFrames + it
            },
            onRetry = onRetry
        )
        // The controls stay visible in every state, so zoom and refresh are available while
        // loading or after a failure.
        FilaControlesRadar(
            uiState = uiState,
            onZoomSelected = onZoomSelected,
            onRetry = onRetry
        )
        if (uiState is ExitoRadar && frame != null) {
            // The capture time is shown only after the selected frame has reported a successful
            // image load.
            if (loadedFrames.contains(selectedIndex)) {
                Text(
                    text = "Captura: ${frame.formatEpoch()} h",
                    color = Color.White.copy(alpha = 0.78f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The attribution line appears whenever a success state has a selected frame, whether
            // or not its image has loaded.
            Text(
                text = "Radar: RainViewer · Cartografía: OpenStreetMap",
                color = Color.White.copy(alpha = 0.45f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
private fun VisorRadar(
    uiState: WeatherState,
    frames: List<FotogramaRadar>,
    frame: FotogramaRadar?,
    selectedIndex: Int,
    loadedFrames: Set<Int>,
    coordenadas: Coordinates,
    onFrameLoaded: (Int) -> Unit,
    onRetry: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(ChartColors.nightDark),
        contentAlignment = Alignment.Center
    ) {
        // Idle and Loading both show the same spinner, and only the summary text tells them apart.
        when (uiState) {
            Idle -> CircularProgressIndicator(
                modifier = Modifier.size(36.dp), color = Color.White
            )

            Loading -> CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = Color.White
            )

            is ExitoRadar -> if (frame != null) {
                // Each index in the completed set goes to onFrameLoaded one at a time, which adds
                // it to the parent's loadedFrames.
                MapRadarContent(
                    radarMapData = uiState,
                    mapCenter = coordenadas,
                    frames = frames,
                    onFramesComplete = { it.forEach(onFrameLoaded) },
                    radarIndex = selectedIndex,
                    selectedFrame = frame
                )
            }

            is RadarUnavailable -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "Radar no disponible temporalmente",
                    color = Color.White.copy(alpha = 0.86f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The link calls the same onRetry as the refresh icon, which forces a new radar
                // fetch.
                Text(
                    text = "Reintentar",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable(onClick = onRetry),
                    color = accentColor,
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                )
            }
        }
    }
}

@Composable
private fun FilaControlesRadar(
    uiState: WeatherState,
    onZoomSelected: (MapArea) -> Unit,
    onRetry: () -> Unit
) {
    // Null when there is no success state, so no pill is selected while loading or unavailable.
    val zoomActual = (uiState as? ExitoRadar)?.zoom

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One pill per MapArea entry, each with weight 1, so the pills share the width left after
        // the refresh button.
        MapArea.entries.forEach { zoom ->
            PastillaZoomRadar(
                texto = zoom.label,
                seleccionado = zoomActual == zoom,
                onClick = { onZoomSelected(zoom) },
                modifier = Modifier.weight(1f)
            )
        }
        // The button's semantics carry the label, and the icon's description is null so a screen
        // reader announces the control once.
        IconButton(
            onClick = onRetry,
            modifier = Modifier.semantics { contentDescription = "Recargar radar" }
        ) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

@Composable
private fun PastillaZoomRadar(
    texto: String,
    seleccionado: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Selected pills get a tinted fill and a stronger border alpha (0.65 against 0.22), so
    // selection shows even without colour.
    val containerColor = if (seleccionado) {
        accentColor.copy(alpha = 0.24f)
    } else {
        Color.White.copy(alpha = 0.08f)
    }
    // With Role.RadioButton inside the parent's selectableGroup, accessibility services treat the
    // pills as one single-choice group.
    Surface(
        modifier = modifier.selectable(
            selected = seleccionado,
            enabled = true,
            role = Role.RadioButton,
            onClick = onClick
        ),
        shape = RoundedCornerShape(50),
        color = containerColor,
        border = BorderStroke(
            1.dp,
            (if (seleccionado) accentColor else Color.White).copy(alpha = if (seleccionado) 0.65f else 0.22f)
        )
    ) {
        Text(
            text = texto,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/**
 * Rounded, mostly opaque pill used to lay a short notice over the radar viewer.
 */
@Composable
internal fun AvisoVisorRadar(texto: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(50),
        color = ChartColors.nightDark.copy(alpha = 0.82f)
    ) {
        Text(text = texto, modifier = Modifier.padding(12.dp))
    }
}

/**
 * Lays out the 3×3 map grid and every frame's overlay grid in one box. The base map goes first so
 * the overlays draw on top. All frames stay composed, and only the selected one has alpha 1, so
 * changing frames shows images that are already requested and cached rather than starting new
 * loads. The semantics label states the capture time and switches wording based on whether the
 * selected frame reported a loaded image.
 */
@Composable
private fun VisorRadarExito(
    exito: ExitoRadar,
    frames: List<FotogramaRadar>,
    frame: FotogramaRadar,
    selectedIndex: Int,
    loadedFrames: Set<Int>,
    coordenadas: Coordinates,
    onFrameLoaded: (Int) -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .semantics {
                contentDescription = if (loadedFrames.contains(selectedIndex)) {
                    "Radar de lluvia. Captura ${frame.formatEpoch()} h"
                } else {
                    "Última captura ${frame.formatEpoch()} h: sin precipitación detectada."
                }
            }
    ) {
        // El aviso se mantiene hasta que carga la tesela central del mapa.
        var mapaListo by remember(exito.zoom, coordenadas) {
            mutableStateOf(false)
        }
        // Tiles are square, and each is a third of the available width in pixels; for example, 900
        // px gives 300 px tiles at x offsets 0, 300 and 600.
        val tamanoTesela = constraints.maxWidth / 3
        // Subtracting 1 places the tile that holds the coordinates at column 1, row 1, the middle
        // of the grid; for example, a centre tile at (8, 5) gives a grid from (7, 4) to (9, 6).
        val tileX = teselaCentro(coordenadas, exito.zoom.level).first - 1
        val tileY = teselaCentro(coordenadas, exito.zoom.level).second - 1

        // Nine base-map cells; only the middle one's success clears the loading notice.
        for (columna in 0..2) {
            for (fila in 0..2) {
                val tile = RadarTile(
                    tileX + columna,
                    tileY + fila,
                    columna * tamanoTesela,
                    fila * tamanoTesela,
                    tamanoTesela
                )
                CeldaMapaRadar(
                    exito = exito,
                    tile = tile,
                    onLoading = {},
                    onSuccess = { if (columna == 1 && fila == 1) mapaListo = true }
                )
            }
        }

        // Overlay cells per frame are frames × 9; for example, ten frames compose ninety image
        // requests at once.
        frames.forEachIndexed { indice, fotograma ->
            for (columna in 0..2) {
                for (fila in 0..2) {
                    val tile = RadarTile(
                        tileX + columna,
                        tileY + fila,
                        columna * tamanoTesela,
                        fila * tamanoTesela,
                        tamanoTesela
                    )
                    // Every successful tile reports its frame index, so a frame counts as loaded
                    // as soon as any one of its nine tiles succeeds.
                    CeldaTeselaRadar(
                        exito = exito,
                        frame = fotograma,
                        tile = tile,
                        visible = indice == selectedIndex,
                        onLoading = {},
                        onSuccess = { onFrameLoaded(indice) }
                    )
                }
            }
        }

        // The notice is drawn last, so it sits above both the map and the overlays until the
        // centre map tile loads.
        if (!mapaListo) {
            AvisoVisorRadar(
                texto = "Cargando contexto cartográfico...",
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
internal fun CeldaMapaRadar(
    exito: ExitoRadar,
    tile: RadarTile,
    onLoading: () -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit = {}
) {
    val context = LocalContext.current
    val dirMapTile = "https://tile.openstreetmap.org/"
    // The tile path is zoom/x/y.png, with the zoom level from the state and x and y from the grid
    // cell.
    val urlBase = dirMapTile + exito.zoom.level + "/"
    val urlMapa = urlBase + tile.tileX
    val urlCompleta = urlMapa + "/" + tile.tileY + ".png"

    // Keyed on the full URL, so the request is rebuilt only when zoom or tile changes. Memory and
    // disk caching let recomposition and revisits reuse images.
    val imageRequest = remember(context, urlCompleta) {
        ImageRequest.Builder(context)
            .data(WeatherClient.hostUrl(urlCompleta))
            .setHeader(
                "User-Agent",
                "WeatherApp-Android/1.3.0 (weatherapp.example)"
            )
            .crossfade(false)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // Size is given in dp from the tile's pixel size, while the offset lambda works directly in
    // pixels, so both match the pixel grid built by the caller.
    val sizeDp = with(LocalDensity.current) { tile.sizePx.toDp() }
    Box(
        modifier = Modifier
            .offset { IntOffset(tile.originX, tile.originY) }
            .size(sizeDp)
    ) {
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            onLoading = { onLoading() },
            onSuccess = { onSuccess() },
            onError = { onError() }
        )
    }
}

@Composable
internal fun CeldaTeselaRadar(
    exito: ExitoRadar,
    frame: FotogramaRadar,
    tile: RadarTile,
    visible: Boolean,
    onLoading: () -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit = {}
) {
    val context = LocalContext.current
    // The frame's own path is inserted into the URL, which is why each frame fetches a different
    // set of overlay tiles for the same cell.
    val dirTileCache = "https://tilecache.rainviewer.com" + frame.rutaFotograma + "/"
    val urlBase = dirTileCache + "256/" + exito.zoom.level + "/"
    val urlTeselaX = urlBase + tile.tileX
    // After the 256 size segment, the zoom level and the tile x and y, the URL ends with fixed
    // trailing segments shared by every overlay tile.
    val urlCompleta = urlTeselaX + "/" + tile.tileY + "/" + "2" + "/" + "1_1" + ".png"

    val imageRequest = remember(context, urlCompleta) {
        ImageRequest.Builder(context)
            .data(WeatherClient.hostUrl(urlCompleta))
            .crossfade(false)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    val sizeDp = with(LocalDensity.current) { tile.sizePx.toDp() }
    // A hidden frame keeps alpha 0 rather than leaving composition, so its image keeps loading and
    // stays ready for an instant switch.
    val alphaImagen = if (visible) 1f else 0f
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .offset { IntOffset(tile.originX, tile.originY) }
            .size(sizeDp)
            .alpha(alphaImagen),
        contentScale = ContentScale.Crop,
        onLoading = { onLoading() },
        onSuccess = { onSuccess() },
        onError = { onError() }
    )
}

/** Slippy-map tile (x, y) holding [coordenadas] at [zoom]. */
private fun teselaCentro(coordenadas: Coordinates, zoom: Int): Pair<Int, Int> {
    // 2^zoom tiles per axis. As an Int this is only meaningful for zoom 0 to 30.
    val n = 1 shl zoom
    val lat = Math.toRadians(coordenadas.latitude)
    // Longitude maps linearly onto 0..n; for example, longitude 0 at zoom 2 gives (180 / 360) × 4
    // = 2.
    val x = ((coordenadas.longitude + 180.0) / 360.0 * n).toInt()
    // Web Mercator row: y = (1 − ln(tan φ + sec φ) / π) / 2 × n. At latitude 0 the log term is ln
    // 1 = 0, so y = n / 2. toInt truncates toward zero, and latitudes beyond the Mercator limit
    // give rows outside 0..n−1.
    val y = ((1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * n).toInt()
    return x to y
}
