/*
 * Builds the main weather screen from the view model's weather, refresh, error and station flows,
 * and shows a loading, success or error layout for the current territory mode. A success result
 * from another mode is shown as loading, and error texts are rewritten per mode. In the success
 * layout, a selected forecast hour (or the current time) decides the night flag and the
 * background. In VALLE mode the current reading is crossed with the station state, and station
 * warnings are shown behind a button. isSensorNote filters technical sensor notes out of those
 * warnings, and the source footer moves the station label to the front when the station is the
 * live source.
 */
package app.weather.ui

import app.weather.Listo
import app.weather.StationOrigin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoHora
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather.ForecastSource
import app.weather.MoonPhase
import app.weather.NightHours
import app.weather.SkyCondition2
import app.weather.IsoDateTimes
import app.weather.WeatherFormat
import app.weather.WeatherMapper
import app.weather2.WeatherError
import app.weather2.WeatherLoading
import app.weather2.WeatherSuccess
import app.weather2.WeatherViewModel
import app.theme.WeatherBackground
import app.help.SuperficieCristal
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

/**
 * Shows a warning button only when the current reading comes from a fallback rather than the
 * station. Tapping it opens a dialog with the reason followed by the remaining warnings. If there
 * is nothing to show, the function returns before drawing anything.
 */
@Composable
private fun AvisosEstacionAhora(actual: ClimaActual, modifier: Modifier = Modifier) {
    // Only shown when the current reading does not come from the station itself.
    val visible = remember(actual.origenAhora, actual.avisosEstacion, actual.respaldoPor) {
        // Station-sourced readings yield null, which triggers the early return, so no button is
        // drawn.
        if (actual.origenAhora == ForecastSource.ESTACION) {
            null
        } else {
            // Drops partial alerts and sensor notes such as "unidad inferida", so only warnings
            // meant for the user remain.
            val avisos = actual.avisosEstacion.filter { !WeatherFormat.isPartialAlert(it) && !isSensorNote(it) }
            // The fallback reason is dropped if it is a sensor note, if it is blank, or if its
            // first 24 characters already appear inside a kept warning, which avoids saying the
            // same thing twice. The contains check uses the untrimmed text, and trimming happens
            // afterwards. A kept reason like "sin datos recientes" becomes "Motivo: sin datos
            // recientes", while one already starting with "motivo:" (any case) is left as is.
            val motivo = actual.respaldoPor
                ?.takeUnless { isSensorNote(it) }
                ?.takeUnless { texto -> texto.isBlank() || avisos.any { aviso -> aviso.contains(texto.take(24)) } }
                ?.trim()
                ?.let { if (it.startsWith("Motivo:", ignoreCase = true)) it else "Motivo: $it" }
            // With no warnings and no reason, the result is null and nothing is drawn.
            if (avisos.isNotEmpty() || motivo != null) {
                // The reason always comes first, so it heads the dialog.
                AvisoModeloVisible((if (motivo != null) listOf(motivo) else emptyList()) + avisos)
            } else {
                null
            }
        }
    } ?: return
    // Dialog visibility lives only in this composable and survives recompositions, not removal
    // from the composition.
    var showDialog by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circular button's descendants are merged into one semantics node, and a click sets
        // showDialog so the dialog below appears.
        Surface(
            modifier = Modifier
                .clickable(role = Role.Button) { showDialog = true }
                .semantics(mergeDescendants = true) {},
            shape = CircleShape,
            color = Color.White.copy(alpha = 0.12f),
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.28f))
        ) {
            Icon(Icons.Outlined.Warning, contentDescription = null, modifier = Modifier.padding(8.dp))
        }
    }
    // Each paragraph becomes its own Text in a column. Both OK and dismiss only close the dialog.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = { showDialog = false }) { Text("OK") }
            },
            title = { Text("Avisos de la estación") },
            text = {
                Column { visible.parrafos.forEach { paragraph -> Text(paragraph) } }
            }
        )
    }
}

/**
 * Chooses the screen branch from the view model state filtered by territory mode, and wires
 * refresh, retry, hour selection and the error snackbar.
 */
@Composable
internal fun PantallaMeteoPrincipal(
    viewModel: WeatherViewModel,
    modoTerritorio: AreaKind,
    coordenadasRadar: Coordinates,
    modifier: Modifier = Modifier
) {
    // All six flags take the same value: VALLE shows every station, valley, rain and astronomy
    // block, and VISITANTE hides them all.
    val vista = remember(modoTerritorio) {
        val valle = modoTerritorio == AreaKind.VALLE
        BlockVisibility(valle, valle, valle, valle, valle, valle)
    }
    val estadoVm by viewModel.weatherFlow.collectAsState()
    // Results that belong to another territory mode are not shown.
    val estado = remember(estadoVm, modoTerritorio) {
        // A success from another mode is turned into loading, so the previous territory's data
        // never appears. An error gets a mode-specific message and keeps cachedTime only when it
        // belongs to the same mode.
        when (val previo = estadoVm) {
            WeatherLoading -> WeatherLoading
            is WeatherSuccess -> if (previo.territoryMode == modoTerritorio) previo else WeatherLoading
            is WeatherError -> {
                val mensaje = when (modoTerritorio) {
                    AreaKind.VALLE -> "No hay datos del tiempo de Carranza. Compruebe su conexión."
                    AreaKind.VISITANTE -> "No hay datos del tiempo para tu ubicación. Compruebe su conexión."
                }
                WeatherError(mensaje, modoTerritorio, if (previo.territoryMode == modoTerritorio) previo.cachedTime else null)
            }
        }
    }
    val refrescando by viewModel.refreshingFlow.collectAsState()
    val errorVm by viewModel.errorMessageFlow.collectAsState()
    // In any mode other than VALLE, any update error is replaced by the generic location message.
    // In VALLE the view model's own text passes through unchanged.
    val errorActualizacion = remember(errorVm, modoTerritorio) {
        if (errorVm != null && modoTerritorio != AreaKind.VALLE) {
            "No se pudo actualizar el tiempo para tu ubicación. Compruebe su conexión."
        } else {
            errorVm
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the message, so a new message shows a snackbar, and repeating the
    // same text does not show it again. The host is placed only in the success layout, so the
    // snackbar is visible only there.
    LaunchedEffect(errorActualizacion) {
        if (errorActualizacion != null) {
            snackbarHostState.showSnackbar(errorActualizacion)
        }
    }
    when (estado) {
        is WeatherLoading -> {
            // While loading, no sun times are known yet, so night is decided from the clock in
            // NightHours.zone alone, with a clear-sky background.
            val noche = NightHours.isNight(LocalTime.now(NightHours.zone))
            Box(
                modifier = Modifier.fillMaxSize().background(WeatherBackground.createGradient(SkyCondition2.DESPEJADO, noche)),
                contentAlignment = Alignment.Center
            ) {
                FondoAtmosferico(SkyCondition2.DESPEJADO, noche = noche)
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(modifier = Modifier.size(48.dp), color = Color.White)
                    val texto = when (modoTerritorio) {
                        AreaKind.VALLE -> "Consultando el tiempo de Carranza..."
                        AreaKind.VISITANTE -> "Consultando el tiempo para tu ubicación..."
                    }
                    Text(
                        texto,
                        modifier = Modifier.padding(top = 16.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
        is WeatherSuccess -> {
            val completo = estado.time
            // This state is remembered inside the success branch, so the selection is lost when
            // the screen passes through loading or error.
            var horaSeleccionada by remember { mutableStateOf<PronosticoHora?>(null) }
            // A selected hour moves the sky to that hour; without one, the current local time is
            // used.
            val hora = horaSeleccionada?.let { IsoDateTimes.parseTime(it.horaTexto) } ?: LocalTime.now(NightHours.zone)
            val dorrato = completo.dorrato
            // Today's sunrise and sunset, when present, decide whether that hour counts as night.
            val noche = NightHours.isNight(
                hora,
                alba = dorrato.solHoy?.salidaTime,
                ocaso = dorrato.solHoy?.puestaTime
            )
            val actualBase = completo.actual
            val fondo = WeatherBackground.createGradient(actualBase.estadoCielo, noche)
            // Remembered without keys, so the lambda keeps its identity across recompositions and
            // does not force children to recompose.
            val onSeleccionarHora: (PronosticoHora?) -> Unit = remember { { horaSeleccionada = it } }
            val hoy = LocalDate.now(NightHours.zone)
            // Recomputed only when the local date changes. Within one day the phase stays at the
            // instant it was first computed.
            val faseLunar = remember(hoy) { MoonPhase.at(Instant.now()) }
            // The station merge collects station flows, so it runs only when station blocks are
            // visible (VALLE). Otherwise the model's reading is used as is.
            val actual = if (vista.showStation) actualBase.climaCruzadoDeEstacion(viewModel) else actualBase
            Box(modifier = modifier.fillMaxSize().background(fondo)) {
                FondoAtmosferico(actualBase.estadoCielo, noche = noche)
                Column(
                    modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState())
                ) {
                    if (refrescando) {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            trackColor = Color.White.copy(alpha = 0.2f)
                        )
                    }
                    // The visitor sees "Tu ubicación" as both title and detail, and the valley
                    // shows its place and reference district.
                    val lugar = if (modoTerritorio == AreaKind.VISITANTE) "Tu ubicación" else actualBase.ubicacionValle
                    val detalle = if (modoTerritorio != AreaKind.VISITANTE) actualBase.barrioReferencia else "Tu ubicación"
                    // Refresh reloads for the same mode and radar coordinates. The key list
                    // rebuilds the lambda when any of them changes.
                    val onRefrescar = remember(viewModel, modoTerritorio, coordenadasRadar) {
                        { viewModel.loadWeather(modoTerritorio, coordenadasRadar) }
                    }
                    // The header receives the sync instant and the refreshing flag, plus the
                    // refresh callback.
                    CabeceraOrdunte(lugar, detalle, completo.instanteSincronizacionEpoch, refrescando, onRefrescar)
                    Column {
                        if (vista.showStation) {
                            AvisosEstacionAhora(actual)
                        }
                        if (vista.showValleyWarnings) {
                            BannerAlertasValle(completo.avisosActivos)
                        }
                        // Clearing the selection returns the sky and the panel to the current
                        // time.
                        val onCerrarHora: () -> Unit = remember { { horaSeleccionada = null } }
                        // The station reading and the snow level are passed only when their blocks
                        // are enabled; otherwise null is passed.
                        TarjetaAhoraHorasYLluvia(
                            actual = actual,
                            horaSeleccionada = horaSeleccionada,
                            onCerrarHora = onCerrarHora,
                            estacion = if (vista.showStation) completo.lecturaCerroja else null,
                            cotaNieveIso0m = if (vista.showValleyEnvironment) dorrato.cumbres.cotaNieveValida else null,
                            esNoche = noche,
                            horario = completo.pronosticoHorario,
                            cuartoHorario = completo.pronosticoCuartoHora,
                            amanecer = dorrato.solHoy?.salidaTime,
                            atardecer = dorrato.solHoy?.puestaTime,
                            onSeleccionarHora = onSeleccionarHora,
                            mostrarLluvia = vista.showLocalRain,
                            areaKind = modoTerritorio
                        )
                        // The weekly list title depends only on the mode.
                        val tituloSemana = if (modoTerritorio == AreaKind.VISITANTE) {
                            "Previsión de siete días"
                        } else {
                            "Siete días en el valle"
                        }
                        ListaPronosticoSemanal(completo.pronosticoSemanal, completo.pronosticoHorario, tituloSemana)
                        TarjetaRadarLluvia(viewModel, coordenadasRadar)
                        // Air data and the sun times are shown for the selected hour; the
                        // astronomy flag is passed in rather than hiding the whole card.
                        TarjetaAireYAstros(dorrato.aire, dorrato.solHoy, hora, vista.showAstronomy)
                        if (vista.showAstronomy) {
                            TarjetaFaseLunar(faseLunar)
                        }
                        if (vista.showValleyEnvironment) {
                            TarjetasDorratoYEntorno(completo.playaLaredo)
                        }
                        if (vista.showValleyInfo) {
                            BloqueInfoDelValle(faseLunar.phase)
                        }
                        // The valley gets the station-aware footer. Other modes keep only sources
                        // that apply to them.
                        if (vista.showStation) {
                            PieFuentesConEstacion(completo.fuentesInformacion, viewModel)
                        } else {
                            // The Open-Meteo entry is always kept, and "Copérnico" only when air
                            // data exists. Any other source text, including small spelling
                            // differences, is filtered out.
                            val conAire = dorrato.aire != null
                            val fuentes = completo.fuentesInformacion.filter {
                                it == "Open-Meteo (AROME HD y Météo-France seamless)" ||
                                    (conAire && it == "Copérnico")
                            }
                            PieFuentesInformacion(fuentes)
                        }
                        Spacer(Modifier.height(36.dp))
                    }
                }
                SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
            }
        }
        is WeatherError -> {
            // The whole error screen is clickable and retries with the current mode and
            // coordinates.
            val onReintentar = remember(modoTerritorio, viewModel, coordenadasRadar) {
                { viewModel.loadWeather(modoTerritorio, coordenadasRadar) }
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(WeatherBackground.createGradient(SkyCondition2.DESCONOCIDO, false))
                    .clickable(onClick = onReintentar),
                contentAlignment = Alignment.Center
            ) {
                // No night flag is passed here, unlike the other branches, which pass it.
                FondoAtmosferico(SkyCondition2.DESCONOCIDO)
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        estado.message,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        "Pulse para reintentar",
                        modifier = Modifier.padding(top = 16.dp),
                        color = Color.White.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Wraps the forecast panel in a SuperficieCristal with fixed padding and forwards every argument
 * unchanged.
 */
@Composable
private fun TarjetaAhoraHorasYLluvia(
    actual: ClimaActual,
    horaSeleccionada: PronosticoHora?,
    onCerrarHora: () -> Unit,
    estacion: LecturaCerroja?,
    cotaNieveIso0m: Int?,
    esNoche: Boolean,
    horario: List<PronosticoHora>,
    cuartoHorario: List<PronosticoCuartoHora>,
    amanecer: LocalTime?,
    atardecer: LocalTime?,
    onSeleccionarHora: (PronosticoHora?) -> Unit,
    mostrarLluvia: Boolean,
    areaKind: AreaKind
) {
    SuperficieCristal(Modifier.padding(horizontal = 16.dp, vertical = 6.dp), 22.dp, 0.dp) {
        ForecastPanelContent(
            actual = actual,
            horaSeleccionada = horaSeleccionada,
            onCerrarHora = onCerrarHora,
            estacion = estacion,
            cotaNieveIso0m = cotaNieveIso0m,
            esNoche = esNoche,
            areaKind = areaKind,
            horario = horario,
            cuartoHorario = cuartoHorario,
            onSeleccionarHora = onSeleccionarHora,
            amanecer = amanecer,
            atardecer = atardecer,
            mostrarLluvia = mostrarLluvia
        )
    }
}

/**
 * Moves the station label to the top of the source list while the station is the live source.
 */
@Composable
private fun PieFuentesConEstacion(fuentes: List<String>, viewModel: WeatherViewModel) {
    // The flow is true only for a Listo state whose observation came from the station itself. It
    // is remembered per view model, so collection is not restarted on each recomposition, and
    // distinctUntilChanged skips repeated values.
    val estacionPrincipalFlow = remember(viewModel) {
        viewModel.stationStateFlow.map { it is Listo && it.observacion.origin == StationOrigin.ESTACION }.distinctUntilChanged()
    }
    // Until the first emission the value is false, so the list is shown as received.
    val estacionPrincipal by estacionPrincipalFlow.collectAsState(initial = false)
    val etiquetaEstacion = "Estación propia Bresser-49160 (valle de Karrantza)"
    // With sources [A, label, B] and the station live, the result is [label, A, B]; the label is
    // never listed twice.
    val lista = remember(fuentes, estacionPrincipal) {
        if (estacionPrincipal) {
            // Mantenemos sin duplicar si ya estuviera.
            val resto = fuentes.filter { it != etiquetaEstacion }
            listOf(etiquetaEstacion) + resto
        } else {
            fuentes
        }
    }
    PieFuentesInformacion(lista)
}

// Collapsible block listing the data sources.

@Composable
private fun ClimaActual.climaCruzadoDeEstacion(vm: WeatherViewModel): ClimaActual {
    // Composable extension that needs a composition and subscribes to both station flows.
    // WeatherMapper.applyState is recomputed only when the reading, the station state or the
    // series changes.
    val estadoEstacion by vm.stationStateFlow.collectAsState()
    val estadoSerie by vm.stationDataFlow.collectAsState()
    return remember(this, estadoEstacion, estadoSerie) {
        WeatherMapper.applyState(this, estadoEstacion, estadoSerie)
    }
}

// (a) frases de nota informativa técnica sobre sensores/parámetros.
val ignoredPhrases = listOf(
    "precipitacion_acumulada", "unidad inferida", "unidades de viento", "contador interno",
    "no se reinicia a medianoche", "documentación de la bresser", "velocidad y la racha",
    "confirmada por el fabricante", "inferencia contrastada", "km/h por coherencia"
)
// (b) clave técnica de un parámetro con al menos dos segmentos y sufijo _mm o _kmh.
val unitKeyPattern = Regex("[a-z]+(?:_[a-z0-9]+)+_mm|[a-z]+(?:_[a-z0-9]+)+_kmh")

// Reconoce una nota técnica de sensores o unidades que no debe mostrarse como aviso.
fun isSensorNote(w: String): Boolean {
    // Lowercasing makes every check below case-insensitive.
    val l = w.lowercase()
    // A wind or gust mention together with a doubt word marks a note. "Unidad de viento inferida"
    // contains "viento" and "inferid", so it returns true.
    if (("viento" in l || "racha" in l) && ("inferid" in l || "sin confirmar" in l ||
            "no está confirmada" in l || "fabricante" in l || "coherencia" in l)) return true
    // Any fixed technical phrase anywhere in the text matches.
    if (ignoredPhrases.any { it in l }) return true
    // The key may appear anywhere in the text. "lluvia_diaria_mm" matches, but "lluvia_mm" does
    // not, because at least one segment is needed before the suffix.
    return unitKeyPattern.containsMatchIn(l)
}
