/*
 * Builds the hunting screen: a scrolling column with a header, a card for today's season status
 * per species, and collapsible weather cards drawn from one valley forecast. PantallaCaza turns
 * each new TiempoValleCompleto into a ResumenCazaDelDia (wind by band, 12-hour pressure jump, air
 * for the dog, a visibility series and a slope-thermal reading) and passes its fields to the card
 * composables. A null forecast, or a summary with nothing in it, gets the no-data card instead.
 * For a ready season result, the species grid loads a yearly sunrise/sunset table from the app
 * assets, keeps it per year in CacheHolder, and gives the day's legal window to each species tile
 * and to its detail dialog. The moon card works out its phase and its window from the current
 * clock, not from the forecast.
 */
package app.hunt.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.lineasHorario
import app.format.textoNotas
import app.help.FlechaRumboViento
import app.help.PastillaEstado
import app.help.SeccionColapsableCristal
import app.help.SuperficieCristal
import app.help.colorFor
import app.icons.IconoLuna
import app.ladera.fraccionDia
import app.ladera.mapaUniforme
import app.parse.parsearTablaSolar
import app.theme.ColorCobrizo
import app.theme.ColorLuna
import app.theme.ColorNaranja
import app.theme.ColorPlata
import app.theme.ColorZorro
import app.util.textoPeriodo
import app.weather.Consultando
import app.weather.DailyResult
import app.weather.DayType
import app.weather.EspecieCazaHoy
import app.weather.EstiloEspecie
import app.weather.HuntingDay
import app.weather.IsoDateTimes
import app.weather.LegalWindow
import app.weather.MoonPhase
import app.weather.NightHours
import app.weather.NoSealStatus
import app.weather.NoSeasonStatus
import app.weather.Orientacion
import app.weather.ReadyStatus
import app.weather.ResultConstants
import app.weather.RhythmError
import app.weather.SeasonRules
import app.weather.SelloCaza
import app.weather.SunCalc
import app.weather.TextCard
import app.weather.ThermalDirection
import app.weather.TrafficLightColor
import app.weather.TrendDirection
import app.weather.WindDirection
import app.weather.buildCalendar
import app.weather.finPrimeraHora
import app.weather.inicioUltimaHora
import app.weather.resumenVentanaLegal
import eus.ordunte.core.model.FranjaViento
import eus.ordunte.core.model.LecturaAireDePerro
import eus.ordunte.core.model.LecturaTermicaLadera
import eus.ordunte.core.model.PronosticoHora
import eus.ordunte.core.model.PuntoVisibilidad
import eus.ordunte.core.model.ResumenCazaDelDia
import eus.ordunte.core.model.TendenciaPresion
import eus.ordunte.core.model.TiempoValleCompleto
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlin.math.roundToInt

/** Zona horaria con la que se leen las horas del pronóstico. */
val zonaHoraria: ZoneId = IsoDateTimes.zone

/** Pantalla de caza: vedas de hoy y las lecturas del valle que sirven para salir. */
@Composable
fun PantallaCaza(
    completo: TiempoValleCompleto?,
    vedas: DailyResult,
    modifier: Modifier = Modifier,
) {
    // The whole summary is keyed on the completo reference, so it is rebuilt only when a new
    // forecast object arrives, not on every recomposition. Each block below turns a missing input
    // into null or an empty list. It never turns one into zero, so the cards can hide or explain a
    // gap instead of drawing a false reading.
    val resumen = remember(completo) {
        if (completo != null) {
            val horas = completo.pronosticoHorario
            // The first hourly entry stands for "now" in several blocks below: the dog-air reading
            // needs it, and visibility, cloud cover and the night flag are taken from it.
            val primera = horas.firstOrNull()
            // Primera hora con radiación; si ninguna la trae, la primera hora.
            val horaRadiacion = horas.firstOrNull { it.radiacionWm2 != null } ?: primera

            // ── Viento por franjas de las próximas 24 horas ────────────────
            val vientoFranjas = if (horas.isEmpty()) {
                // With no hourly entries at all, the band list stays empty and the wind card draws
                // nothing.
                emptyList()
            } else {
                // Only the first 24 entries are used. Each entry is placed in a band by the
                // integer before the first ':' in its hour text. Text that cannot be read becomes
                // -1, which keeps that hour out of any band whose range starts at 0 or above.
                val proximas = horas.take(24)
                // mapNotNull drops bands that received no hours. The result keeps the order of
                // franjasDelDia but can be shorter than it.
                ResumenCazaDelDia.franjasDelDia.mapNotNull { (nombre, rango) ->
                    val enFranja = proximas.filter { hora ->
                        (hora.horaTexto.substringBefore(':').trim().toIntOrNull() ?: -1) in rango
                    }
                    // An empty band yields null instead of a zero-speed FranjaViento, so a gap
                    // never reads as calm.
                    if (enFranja.isEmpty()) {
                        null
                    } else {
                        // Rumbo de la hora más ventosa; velocidad media; racha máxima.
                        FranjaViento(
                            nombre,
                            enFranja.maxBy { it.velocidadVientoKmH }.direccionViento,
                            enFranja.map { it.velocidadVientoKmH }.average(),
                            enFranja.maxOf { it.rachaVientoKmH },
                        )
                    }
                }
            }

            // ── Presión: salto entre esta hora y 12 horas después ──────────
            val presiones = horas.map { it.presionHPa }
            // A tendency needs both entry 0 and entry 12, so fewer than 13 hourly entries leave it
            // null and the pressure card is not drawn.
            val presionLibre = presiones.getOrNull(0)?.let { ahora ->
                presiones.getOrNull(12)?.let { dentroDe12 ->
                    val salto = dentroDe12 - ahora
                    // The checks run from strong to weak on each side, so the bands are: ≥ 3 with
                    // force, ≥ 1 rising, ≤ -3 falling with force, ≤ -1 falling, anything between
                    // is stable. Example: 1015.0 now and 1011.5 twelve entries later gives a jump
                    // of -3.5, which reads "Bajando con fuerza"; a jump of 0.9 reads "Estable".
                    val etiqueta = when {
                        salto >= 3.0 -> "Subiendo con fuerza"
                        salto >= 1.0 -> "Subiendo"
                        salto <= -3.0 -> "Bajando con fuerza"
                        salto <= -1.0 -> "Bajando"
                        else -> "Estable"
                    }
                    // The third argument is the span in entries between the two pressures
                    // compared; it must stay in step with the index 12 used above.
                    TendenciaPresion(ahora, salto, 12, etiqueta)
                }
            }

            // ── Aire para el perro: rocío frente a temperatura, humedad y viento ──
            val clima = completo.actual
            // The reading is built only when there is a first hourly entry. Apart from the dew
            // point, every value comes from the current conditions.
            val aireDePerro = if (primera != null) {
                val humedad = clima.humedadRelativa
                // The dew point of the first hourly entry wins; the current-conditions dew point
                // is used only when the hourly one is missing.
                val rocio = primera.puntoRocio ?: clima.puntoRocio
                // A small gap between air temperature and dew point means air near saturation.
                // Example: 12 °C with dew point 10 °C gives 2, which counts as humid.
                val diferencia = clima.temperatura - rocio
                // Dry and humid are tested separately and can both be true, for example a gap of
                // 11 with humidity 90; the order of the when below then gives dry the priority.
                val seco = diferencia >= 10.0 || humedad < 45
                val humedo = diferencia <= 3.0 || humedad >= 85
                val viento = clima.vientoVelocidadKmH
                // Wind of 25 km/h or more overrides both the dry and the humid case. These exact
                // phrases are also matched as strings by resumirFrase and TarjetaAireDePerro, so a
                // change here must be made there too.
                val frase = when {
                    viento >= 25.0 -> "El viento barre el rastro"
                    seco -> "Aire seco: el rastro no se sostiene"
                    humedo -> "Aire húmedo: buen venteo"
                    else -> "Venteo aceptable"
                }
                LecturaAireDePerro(frase, humedad, diferencia, viento)
            } else {
                null
            }

            // ── Visibilidad de las próximas 12 horas ───────────────────────
            val sol = completo.dorrato.solHoy
            val orto = sol?.salidaTime
            val ocaso = sol?.puestaTime
            val puntos = if (horas.isEmpty()) {
                emptyList()
            } else {
                // The series covers the first 12 entries. Hours without a visibility value are
                // dropped, not interpolated, so the points can be fewer than 12 and can have gaps
                // between them.
                horas.take(12).mapNotNull { hora ->
                    hora.visibilidadMetros?.let { metros ->
                        val horaLocal = IsoDateTimes.parseTime(hora.horaTexto)
                        // Each point is marked as night only when its hour text can be read; an
                        // unreadable hour counts as day.
                        val deNoche = if (horaLocal != null) NightHours.isNight(horaLocal, orto, ocaso) else false
                        PuntoVisibilidad(hora.horaTexto, metros, deNoche)
                    }
                }
            }
            // The night flag of the headline hour goes through horaDePronostico, so it also
            // accepts a timestamp when the hour text cannot be read. The series points above use
            // the text alone. A missing first entry or time counts as day.
            val visibilidadNoche = primera
                ?.let { horaDePronostico(it) }
                ?.let { NightHours.isNight(it, orto, ocaso) }
                ?: false

            // ── Térmica de ladera según la hora y el sol ───────────────────
            val lectura = horaRadiacion?.let { hora ->
                horaDePronostico(hora)?.let { momento ->
                    val fecha = if (hora.timestampSegundos <= 0L) {
                        LocalDate.now(zonaHoraria)
                    } else {
                        Instant.ofEpochSecond(hora.timestampSegundos).atZone(zonaHoraria).toLocalDate()
                    }
                    val ortoLadera = orto
                    val ocasoLadera = ocaso
                    val radiacion = hora.radiacionWm2
                    // Radiation, sunrise and sunset must all be present. Otherwise the reading is
                    // null and the card shows its no-radiation notice instead of a rose.
                    if (radiacion != null && ortoLadera != null && ocasoLadera != null) {
                        // Day runs from sunrise to sunset with both ends included, so the exact
                        // sunset minute still counts as day.
                        val deDia = !momento.isBefore(ortoLadera) && !momento.isAfter(ocasoLadera)
                        val frase = if (deDia) {
                            when {
                                // The morning check runs before the evening one, so it wins if the
                                // two windows ever overlap. The middle of the day is then split by
                                // fraccionDia at 0.25 and 0.75.
                                !momento.isAfter(finPrimeraHora(ortoLadera)) -> "Inversión de mañana"
                                !momento.isBefore(inicioUltimaHora(ocasoLadera)) -> "Inversión de atardecer"
                                else -> {
                                    val x = fraccionDia(momento, ortoLadera, ocasoLadera)
                                    when {
                                        x < 0.25 -> "Mañana"
                                        x < 0.75 -> "Mediodía"
                                        else -> "Tarde"
                                    }
                                }
                            }
                        } else {
                            "Noche"
                        }
                        // Kotlin reads this as wind ≥ 22 OR (day AND radiation < 150). Strong wind
                        // therefore makes every face inactive at any hour, while low radiation
                        // only does so by day. A night hour with low radiation goes on to the
                        // draining branch below.
                        val caras = if (clima.vientoVelocidadKmH >= 22.0 || deDia && radiacion < 150.0) {
                            mapaUniforme(ThermalDirection.INACTIVA)
                        } else {
                            val finPrimera = finPrimeraHora(ortoLadera)
                            val inicioUltima = inicioUltimaHora(ocasoLadera)
                            // These windows use the same bounds as the inversion labels above, so
                            // an "Inversión" period gets unstable faces unless wind or low
                            // radiation has already made every face inactive.
                            val trasOrto = !momento.isBefore(ortoLadera) && !momento.isAfter(finPrimera)
                            val antesOcaso = !momento.isBefore(inicioUltima) && !momento.isAfter(ocasoLadera)
                            // Outside both edge windows, faces rise by day only where the sun is
                            // on them, and every face drains at night.
                            if (!trasOrto && !antesOcaso) {
                                if (deDia) {
                                    val x = fraccionDia(momento, ortoLadera, ocasoLadera)
                                    val alSol = when {
                                        // Example: fraccionDia 0.5 falls under 0.75, so only the
                                        // south face rises; east, west and north stay inactive.
                                        x < 0.25 -> setOf(Orientacion.ESTE, Orientacion.SUR)
                                        x < 0.75 -> setOf(Orientacion.SUR)
                                        else -> setOf(Orientacion.OESTE, Orientacion.SUR)
                                    }
                                    // associateWithTo into a LinkedHashMap keeps the faces in the
                                    // declaration order of Orientacion. North is inactive by day
                                    // whatever the sets above contain.
                                    Orientacion.entries.associateWithTo(LinkedHashMap<Orientacion, ThermalDirection>()) { cara ->
                                        if (cara == Orientacion.NORTE) {
                                            ThermalDirection.INACTIVA
                                        } else if (cara in alSol) {
                                            ThermalDirection.ASCENDENTE
                                        } else {
                                            ThermalDirection.INACTIVA
                                        }
                                    }
                                } else {
                                    mapaUniforme(ThermalDirection.DESCENDENTE)
                                }
                            } else {
                                mapaUniforme(ThermalDirection.INESTABLE)
                            }
                        }
                        LecturaTermicaLadera(frase, caras)
                    } else {
                        null
                    }
                }
            }

            // The arguments are positional and must follow the constructor's order. Visibility and
            // cloud cover come from the first hourly entry; the 48-hour rain comes from the
            // current conditions.
            ResumenCazaDelDia(
                vientoFranjas,
                presionLibre,
                aireDePerro,
                primera?.visibilidadMetros,
                puntos,
                visibilidadNoche,
                primera?.nubosidadPct,
                clima.lluviaUltimas48hMm,
                lectura,
            )
        } else {
            // No forecast at all gives a null summary, and the screen shows the no-data card.
            null
        }
    }

    // Vertical scrolling sits on the whole column, so every card stacks in one scrolling list and
    // no card scrolls on its own.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The header and the season card are drawn whether or not there is weather data.
        EncabezadoPantallaCaza()

        TarjetaVedas(vedas)

        if (resumen != null) {
            val vientoFranjas = resumen.franjas
            val lectura = resumen.termica
            val aireDePerro = resumen.aireDePerro
            val presionLibre = resumen.tendenciaPresion
            val puntos = resumen.serieVisibilidad
            val visibilidad = resumen.visibilidadMetros
            // The no-data card appears only when every optional reading is missing. Otherwise each
            // card handles its own gap: the wind card draws nothing for an empty list, the thermal
            // card shows a notice for null, and the moon card is always drawn.
            if (vientoFranjas.isNotEmpty() || presionLibre != null || aireDePerro != null ||
                visibilidad != null || puntos.isNotEmpty() || lectura != null
            ) {
                TarjetaVientoPorFranjas(vientoFranjas)
                TarjetaTermicaLadera(lectura)
                presionLibre?.let { TarjetaPresion(it) }
                TarjetaLuna(resumen.nubosidadPct)
                aireDePerro?.let { TarjetaAireDePerro(it) }
                if (visibilidad != null || puntos.isNotEmpty()) {
                    TarjetaVisibilidad(visibilidad, puntos, resumen.visibilidadEsNoche)
                }
            } else {
                TarjetaSinDato()
            }
        } else {
            TarjetaSinDato()
        }

        Spacer(Modifier.height(12.dp))
    }
}

/**
 * The opt-in is needed for invisibleToUser, which hides the decorative emoji from accessibility
 * services while the title keeps heading semantics.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EncabezadoPantallaCaza() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(ColorCobrizo.copy(alpha = 0.22f))
                .border(1.dp, ColorCobrizo.copy(alpha = 0.55f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text("🦌", Modifier.semantics { invisibleToUser() }, fontSize = 22.sp)
        }
        // Weight 1 lets the title column take the rest of the row after the round badge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Caza",
                Modifier.semantics { heading() },
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                "Veda, hora, viento y ladera",
                color = Color.White.copy(alpha = 0.68f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
private fun TarjetaSinDato() {
    // The help text and the body repeat the same message, so both must change together.
    SeccionColapsableCristal(
        "Sin datos del valle",
        "Sin lectura reciente",
        expanded = false,
        ayuda = "No hay lectura reciente. No se pintan ceros. Con conexión vuelven viento, presión, luna, aire y visibilidad.",
    ) {
        Text(
            text = "No hay lectura reciente. No se pintan ceros. " +
                "Con conexión vuelven viento, presión, luna, aire y visibilidad.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** Tarjeta con el estado de las vedas de hoy. */
@Composable
private fun TarjetaVedas(vedas: DailyResult) {
    // The when covers every DailyResult case: the two objects are matched by equality and the
    // other states by type.
    val resumen = when (vedas) {
        Consultando -> "Consultando el servicio de vedas…"
        ResultConstants -> "Sin red y sin copia de hoy"
        is RhythmError -> mensajeEsperaServicio(vedas.seconds)
        is NoSeasonStatus -> "No hay documento vigente cargado."
        is NoSealStatus -> "El servicio no trae sello de origen"
        is ReadyStatus -> {
            // Example: three open species, one closed and none without data gives "3 hábiles · 1
            // vedado". Open and closed counts always appear, even at zero; the no-data count
            // appears only when it is above zero.
            val hoy = vedas.day.species
            val habiles = hoy.count { it.estado == DayType.HABIL }
            val vedados = hoy.count { it.estado == DayType.VEDADO }
            val sinDatos = hoy.count { it.estado == DayType.SIN_DATOS }
            buildList {
                add(if (habiles == 1) "1 hábil" else "$habiles hábiles")
                add(if (vedados == 1) "1 vedado" else "$vedados vedados")
                if (sinDatos > 0) add(if (sinDatos == 1) "1 sin datos" else "$sinDatos sin datos")
            }.joinToString(" · ")
        }
    }

    SeccionColapsableCristal(
        "Vedas de hoy",
        resumen,
        expanded = false,
        ayuda = "Hoy hábil o vedado según el documento vigente.\n\nLa ventana legal (orto–ocaso o el horario de la especie) es transcripción de la guía, no un permiso. Manda el Boletín y la normativa del coto.",
    ) {
        // Only a ready status shows the grid; every other state tells what there is.
        VedasEstadoPanel(vedas)
    }
}

/** Acorta la frase del aire para el perro al resumen de la tarjeta. */
fun resumirFrase(frase: String): String = when (frase) {
    "El viento barre el rastro" -> "Viento barre"
    "Aire seco: el rastro no se sostiene" -> "Aire seco"
    "Aire húmedo: buen venteo" -> "Buen venteo"
    "Venteo aceptable" -> "Aceptable"
    else -> frase
}

/** Texto de estado con una pastilla opcional encima. */
@Composable
internal fun CuerpoEstadoVedas(
    texto: String,
    etiqueta: String? = null,
) {
    // The grey pill and its spacer are drawn only when a label is given, so a plain message has no
    // empty gap above it.
    if (etiqueta != null) {
        PastillaEstado(etiqueta, TrafficLightColor.GRIS)
        Spacer(Modifier.height(8.dp))
    }
    Text(
        texto,
        color = Color.White.copy(alpha = 0.85f),
        style = MaterialTheme.typography.bodyMedium
    )
}

/** Fichas de las especies de dos en dos; al pulsar una se abre su detalle. */
@Composable
internal fun CuadriculaVedas(documento: HuntingDay) {
    val contexto = LocalContext.current
    // The table is remembered per document year and also kept in CacheHolder.cache across
    // compositions. A missing asset, a parse failure or a table with no entries all become null.
    // getOrPut treats a stored null as absent, so a failed year is tried again on the next lookup.
    val tabla = remember(documento.date.year) {
        val anio = documento.date.year
        CacheHolder.cache.getOrPut(anio) {
            runCatching {
                // The asset file name carries the year as a decimal number, so every season year
                // needs its own file.
                contexto.assets.open(String.format("ortos_ocasos_bilbao_%d.txt", anio)).use { entrada ->
                    parsearTablaSolar(String(entrada.readBytes(), CacheHolder.charset))
                }
            }.getOrNull()?.takeIf { it.entries.isNotEmpty() }
        }
    }
    val horasSol = remember(documento.date, tabla) {
        if (tabla != null) {
            val fecha = documento.date
            val anio = tabla.year
            // A table that states a different year from the document gives no window. A table with
            // no year is accepted for any date.
            val ortoOcaso = if (anio != null && fecha.year != anio) {
                null
            } else {
                // Entries are keyed as month × 100 + day. Example: 14 March gives 3 × 100 + 14 =
                // 314.
                tabla.entries[fecha.monthValue * 100 + fecha.dayOfMonth]
            }
            ortoOcaso?.let { LegalWindow(it.sunrise, it.sunset) }
        } else {
            null
        }
    }
    // The selected species drives the dialog: a tap sets it and dismissing clears it. It is kept
    // only while this composable stays in the composition.
    var seleccionada by remember { mutableStateOf<EspecieCazaHoy?>(null) }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Species are laid out two per row. The intrinsic max height together with fillMaxHeight
        // on each tile makes both tiles in a row as tall as the taller one.
        documento.species.chunked(2).forEach { fila ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                fila.forEach { especie ->
                    FichaEspecie(
                        especie,
                        documento.season,
                        documento.date,
                        horasSol,
                        onClick = { seleccionada = especie },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    )
                }
                // A lone species in the last row gets a spacer of equal weight, so it keeps half
                // the width instead of stretching across the row.
                if (fila.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    seleccionada?.let { especie ->
        DialogoDetalleEspecie(
            especie,
            documento.season,
            documento.date,
            documento.stamps.firstOrNull(),
            horasSol,
            onDismiss = { seleccionada = null }
        )
    }
}

@Composable
private fun FichaEspecie(
    especie: EspecieCazaHoy,
    temporada: String?,
    fecha: LocalDate,
    horasSol: LegalWindow?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The key selects the emoji, colour and display name. For an unknown key, the key itself
    // becomes the display name.
    val clave = especie.clave
    // An unknown key gets the generic paw.
    val estilo = when (clave) {
        "becada" -> EstiloEspecie("🐦", ColorCobrizo, "Becada")
        "ciervo" -> EstiloEspecie("🦌", ColorLuna, "Ciervo")
        "jabali" -> EstiloEspecie("🐗", Color(0xFF8A9AA8), "Jabalí")
        "liebre" -> EstiloEspecie("🐇", ColorPlata, "Liebre")
        "corzo" -> EstiloEspecie("🦌", Color(0xFF7C9A6A), "Corzo")
        "zorro" -> EstiloEspecie("🦊", ColorZorro, "Zorro")
        else -> EstiloEspecie("🐾", ColorPlata, clave)
    }
    // The calendar is rebuilt only when the periods, the date or the season text change.
    val temporadaEje = remember(especie.periodos, fecha, temporada) {
        buildCalendar(especie.periodos, fecha, temporada)
    }
    // The colour and label come from the species' day status through SeasonRules.
    val tono = SeasonRules.statusColor(especie.estado)
    val etiqueta = SeasonRules.statusLabel(especie.estado)
    // Notes and hour lines are remembered together; a change to the species, season, date or sun
    // window rebuilds them.
    val meta = remember(especie, temporada, fecha, horasSol) {
        val notas = textoNotas(especie.diasHabiles)
        var horarios = lineasHorario(especie.horariosTemporada, fecha, horasSol)
        if (horarios.isEmpty()) {
            // Sin horarios propios, se muestra la ventana legal si la hay.
            horarios = lineasHorario(listOfNotNull(especie.horario), fecha, horasSol)
        }
        // The card text bundles the periods, the notes for open days and the resolved hour lines
        // for MetaFichaEspecie.
        TextCard(especie.periodos, notas, horarios)
    }

    // The whole tile is clickable, and its accessibility description is the species name instead
    // of the emoji.
    SuperficieCristal(
        modifier = modifier
            .clickable(onClick = onClick)
            .semantics { contentDescription = especie.nombre },
        cornerRadius = 18.dp,
        padding = 12.dp,
        borderColor = estilo.color.copy(alpha = 0.55f),
        borderWidth = 1.5.dp,
        fullWidth = true,
    ) {
        CrystalSurfaceCard(estilo, temporadaEje, meta, especie, etiqueta, tono)
    }
}

@Composable
internal fun MetaFichaEspecie(meta: TextCard, cupoDiario: Int?, chaleco: Boolean) {
    val hayPeriodos = meta.periods.isNotEmpty()
    val horarios = meta.schedules.map { it.hours }
    val nota = meta.days
    // When there are no periods, notes, hours, quota or vest, the function returns before the
    // spacer, so the tile gets no empty gap.
    if (!hayPeriodos && nota == null && horarios.isEmpty() && cupoDiario == null && !chaleco) return

    Spacer(Modifier.height(8.dp))
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        // Each period becomes one line through LineaPeriodoFicha, which splits it into a large
        // part and a small part.
        meta.periods.forEach { LineaPeriodoFicha(it.textoPeriodo(null, true)) }
        if (nota != null) {
            Text(
                nota,
                color = Color.White.copy(alpha = 0.82f),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Each hour line takes one row and is cut with an ellipsis rather than wrapped.
        horarios.forEach { horario ->
            Text(
                horario,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
    // Quota and vest share one row, and the row with its spacer is drawn only if at least one of
    // them is present.
    if (cupoDiario != null || chaleco) {
        Spacer(Modifier.height(6.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (cupoDiario != null) {
                Text(
                    "$cupoDiario / día",
                    color = Color.White.copy(alpha = 0.92f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (chaleco) {
                PastillaEstado("Chaleco", TrafficLightColor.AMBAR)
            }
        }
    }
}

/** Línea de periodo: la parte antes de " · " en grande y el resto en pequeño. */
@Composable
private fun LineaPeriodoFicha(texto: String) {
    // Only the first " · " splits the text. Any later separators stay inside the small part.
    val corte = texto.indexOf(" · ")
    if (corte < 0) {
        Text(
            texto,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
        return
    }
    val principal = texto.substring(0, corte)
    // The offset of 3 skips the separator, which the small text then adds back. Example: "1 oct –
    // 31 ene · domingos" gives a large "1 oct – 31 ene" and a small " · domingos".
    val resto = texto.substring(corte + 3)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            principal,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
        // A weight without fill lets the small part shrink and take the ellipsis first, while the
        // large part keeps its full width.
        Text(
            " · $resto",
            Modifier.weight(1f, fill = false),
            color = Color.White.copy(alpha = 0.78f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun DialogoDetalleEspecie(
    especie: EspecieCazaHoy,
    temporada: String?,
    fecha: LocalDate,
    fuente: SelloCaza?,
    horasSol: LegalWindow?,
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // The legal window is summarised from the species' own hours and the sun window.
    val ventana = resumenVentanaLegal(especie.horario, horasSol)
    // The dialog lists only the season hours. It does not fall back to the single hour as the tile
    // does; that hour reaches the dialog only through the window summary above.
    val horarios = lineasHorario(especie.horariosTemporada, fecha, horasSol).map { it.hours }
    val temporadaEje = remember(especie.periodos, fecha, temporada) {
        buildCalendar(especie.periodos, fecha, temporada)
    }
    // The official publication is preferred and the document name is used only when there is
    // none; with no source, the line is omitted.
    val nombreFuente = fuente?.publicacionOficial ?: fuente?.documento

    // Both the Close button and a tap outside the dialog call the same dismiss callback, which
    // clears the selection in the grid.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Cerrar") }
        },
        title = { Text(especie.nombre, fontWeight = FontWeight.Bold) },
        text = {
            ShiftDetailContent(especie, temporadaEje, ventana, horarios, nombreFuente, fuente, temporada, uriHandler)
        }
    )
}

/** Mensaje de espera del servicio, con los segundos si los da. */
fun mensajeEsperaServicio(segundos: Int?): String {
    // Example: 30 gives "El servicio pide esperar. Pruebe de nuevo en 30 s.". With null seconds
    // only the first sentence is returned.
    val espera = if (segundos != null) " Pruebe de nuevo en $segundos s." else ""
    return "El servicio pide esperar.$espera"
}

/** Resumen: la franja más ventosa con su velocidad y rumbo, o "Calma". */
@Composable
private fun TarjetaVientoPorFranjas(viento: List<FranjaViento>) {
    // An empty band list draws no card at all, not even a header.
    if (viento.isEmpty()) return
    val dominante = viento.maxByOrNull { it.velocidadMediaKmH }
    val resumen = when {
        dominante == null -> ""
        // Calm uses the same rule as each wind cell: a calm direction or a mean below 1 km/h.
        // Otherwise the summary names the band with the highest mean. Example: a mean of 13.6
        // shows as 14 km/h, followed by the direction abbreviation.
        dominante.direccion == WindDirection.CALMA || dominante.velocidadMediaKmH < 1.0 -> "Calma"
        else -> "${dominante.nombre} ${dominante.velocidadMediaKmH.roundToInt()} km/h ${dominante.direccion.abbreviation}"
    }

    SeccionColapsableCristal(
        "Viento por franjas",
        resumen,
        expanded = false,
        ayuda = "Franjas de hoy: madrugada 0–5, mañana 6–11, tarde 12–17, noche 18–23.\n\nSímbolo (N, SO…): de dónde viene.\nFlecha: hacia dónde sopla.\nkm/h: media de la franja.\nRacha: máxima de esa franja.\nRumbo: el de la hora más ventosa del tramo (no se promedia).\n\nColor: plata calma, blanco, cobrizo, naranja si sopla fuerte.\nSol o luna: rato del día, no el cielo.",
    ) {
        Column {
            RumboVientoPanel(viento)
        }
    }
}

@Composable
internal fun CeldaFranjaViento(viento: FranjaViento, modifier: Modifier = Modifier) {
    val velocidad = viento.velocidadMediaKmH
    // Color de la barra según la velocidad media.
    val colorBarra = when {
        velocidad < 5.0 -> ColorPlata
        velocidad < 15.0 -> Color.White
        velocidad < 25.0 -> ColorCobrizo
        else -> ColorNaranja
    }
    val blanco = Color.White
    val direccion = viento.direccion
    val enCalma = direccion == WindDirection.CALMA || velocidad < 1.0
    // The bar is scaled to 40 km/h and clamped. Example: 10 km/h fills 0.25 of it, 50 km/h fills
    // all of it, and 0 km/h still shows a sliver of 0.08.
    val fraccion = (velocidad / 40.0).coerceIn(0.08, 1.0).toFloat()
    val forma = RoundedCornerShape(16.dp)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(forma)
            .border(1.dp, skyFor(viento.nombre).borderColor, forma)
    ) {
        // The sky layer fills the box behind the text and takes its look from the band's name,
        // like the border above.
        CapaCieloFranja(viento.nombre, Modifier.matchParentSize())
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                viento.nombre,
                color = blanco.copy(alpha = 0.78f),
                style = MaterialTheme.typography.labelSmall
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.32f))
                        .border(1.5.dp, blanco.copy(alpha = 0.88f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // In calm air a dot replaces the arrow. The modulo keeps the arrow's angle
                    // within one turn, so wind from 270° draws an arrow at 90°.
                    if (enCalma) {
                        Box(
                            Modifier
                                .size(10.dp)
                                .clip(CircleShape)
                                .background(blanco)
                        )
                    } else {
                        // La flecha apunta hacia donde sopla: rumbo de origen + 180°.
                        FlechaRumboViento((direccion.degrees + 180) % 360, size = 28.dp, color = blanco)
                    }
                }
                Spacer(Modifier.width(10.dp))
                Column {
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            velocidad.roundToInt().toString(),
                            color = blanco,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            "km/h",
                            Modifier.padding(bottom = 4.dp),
                            color = blanco.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Text(
                        if (enCalma) "Calma" else direccion.abbreviation,
                        color = blanco,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(blanco.copy(alpha = 0.12f))
            ) {
                Box(
                    Modifier
                        .fillMaxWidth(fraccion)
                        .fillMaxHeight()
                        .background(colorBarra)
                )
            }
            Text(
                "Racha ${viento.rachaMaximaKmH.roundToInt()} km/h",
                color = blanco.copy(alpha = 0.68f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ============ LUNA DE ESTA NOCHE ============

@Composable
private fun TarjetaLuna(nubosidad: Int?) {
    // The date and the time are read on every recomposition, but the phase and the rise/set window
    // are remembered per date, so they are recomputed only when the day changes.
    val hoy = LocalDate.now(zonaHoraria)
    val ahora = LocalTime.now(zonaHoraria)
    val estadoLuna = remember(hoy) { MoonPhase.at(Instant.now()) }
    val ventana = remember(hoy) { SunCalc.findMoonWindow(hoy, ahora) }

    // Cloud cover of 80 % or more marks the sky as covered and turns the tint orange. A missing
    // cover value never counts as covered.
    val tapada = nubosidad != null && nubosidad >= 80
    val tinteLuna = if (tapada) ColorNaranja else ColorLuna
    // The moon counts as up only when progress lies strictly between 0 and 1. A null progress, or
    // exactly rise or set, hides the bar.
    val progreso = ventana.progressBetween(ahora)
    val enCielo = progreso != null && progreso > 0f && progreso < 1f

    val summary = buildString {
        // The summary reads phase · illumination %, plus a covered-sky note when it applies.
        append("${estadoLuna.phase.label()} · ${estadoLuna.illuminationPercent()} %")
        if (tapada) append(" · Cielo tapado")
    }

    // The icon keeps the moon colour while the border follows the tint, so only the border turns
    // orange under cover.
    SeccionColapsableCristal(
        "Luna",
        summary,
        expanded = false,
        icono = IconoLuna,
        tint = ColorLuna,
        borderColor = tinteLuna.copy(alpha = 0.45f),
        grosor = 1.5.dp,
        ayuda = "Fase de hoy, % iluminado, hora de salida y de puesta.\nDisco: creciente del hemisferio norte (luz por la derecha).\nNubosidad ≥ 80 %: la luna no alumbra la espera.\nSin dato de nubes, no se pinta esa frase.",
    ) {
        MoonCard(estadoLuna, ventana, nubosidad, tapada, tinteLuna, moonAboveHorizon = enCielo)
        if (enCielo && progreso != null) {
            Spacer(Modifier.height(10.dp))
            BarraLuzLunar(progreso, Modifier.fillMaxWidth())
        }
    }
}

@Composable
internal fun CeldaHoraLuna(etiqueta: String, hora: String, modifier: Modifier = Modifier) {
    val forma = RoundedCornerShape(12.dp)
    Column(
        modifier = modifier
            .clip(forma)
            .background(ColorLuna.copy(alpha = 0.1f))
            .border(1.dp, ColorLuna.copy(alpha = 0.28f), forma)
            .padding(horizontal = 12.dp, vertical = 9.dp)
    ) {
        Text(
            etiqueta,
            color = ColorLuna.copy(alpha = 0.78f),
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            hora,
            Modifier.padding(top = 2.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/** Barra con la fracción (0–1) rellena en color de luna. */
@Composable
internal fun BarraLuzLunar(fraccion: Float, modifier: Modifier = Modifier) {
    // The fraction is clamped, so 1.3 fills the bar and -0.2 leaves it empty.
    val valor = fraccion.coerceIn(0f, 1f)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.1f))
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(valor)
                .background(ColorLuna.copy(alpha = 0.85f))
        )
    }
}

// ============ PRESIÓN — lectura del día ============

@Composable
private fun TarjetaPresion(presion: TendenciaPresion) {
    // The trend colour tints the card border and is also passed to the panel, so both match.
    val color = colorForTrend(presion)

    // Example summary: 1013.6 hPa with a rising label reads "1014 hPa · Subiendo".
    SeccionColapsableCristal(
        "Presión",
        "${presion.presionActualHPa.roundToInt()} hPa · ${presion.etiqueta}",
        expanded = false,
        borderColor = color.copy(alpha = 0.45f),
        grosor = 1.5.dp,
        ayuda = "Número: hectopascales de esta hora.\nSalto: cambio en 12 h. Aguja a la izquierda si cae, a la derecha si sube. Marca central de la barra: 0.\n\n< 1 hPa: estable.\n1–3 hPa: subiendo o bajando.\n≥ 3 hPa: con fuerza.\n\nPara la caza: una caída marcada (≥ 3 hPa) antes de un frente suele adelantar la comida del jabalí, ciervo y corzo: comen antes de que entre el temporal. Ese es el aviso útil. Si sube o está estable, no da esa prisa. Es la pendiente de la serie, no una predicción de lances.\n\nSi falta un extremo de las 12 h, no hay tendencia.",
    ) {
        PresionPanel(presion, color)
    }
}

// ============ TÉRMICA DE LADERA — lectura del día ============

@Composable
private fun TarjetaTermicaLadera(ladera: LecturaTermicaLadera?) {
    // With no reading, the summary and a plain white border replace the period text and its
    // colour.
    SeccionColapsableCristal(
        "Térmica de ladera",
        ladera?.franja ?: "Sin radiación de esta hora",
        expanded = false,
        borderColor = if (ladera != null) colorForPeriod(ladera.franja).copy(alpha = 0.48f)
        else Color.White.copy(alpha = 0.22f),
        grosor = 1.5.dp,
        ayuda = "Qué mide: el sentido probable del aire en cada cara (N, S, E, O), por sol y hora. No es el viento del fondo del valle ni una medida en la ladera.\n\nSube: la cara al sol; el aire (y el olor) van ladera arriba.\nBaja: de noche; el aire frío (y el olor) drenan al fondo.\nInestable: primera hora tras el orto o última antes del ocaso; el sentido no se fía.\nSin térmica: umbría, menos de 150 W/m², o viento del valle ≥ 22 km/h.\n\nPara el rececho (ciervo, corzo): elige cara y hora para no dar el olor. Si sube, no te pongas debajo de la pieza. Si baja, no te pongas encima. Inestable o sin térmica: manda el viento de las franjas, no esta tarjeta.\n\nNorte: no sube de día.\nMañana: este y sur. Mediodía: sur. Tarde: oeste y sur.\nOrto y ocaso: los del valle.",
    ) {
        // A null reading gets the notice only, and no rose is drawn in its place. The pill takes
        // its colour from the period text.
        if (ladera == null) {
            Text(
                "Sin radiación de esta hora. No se estima la corriente en la ladera: un hueco no se rellena.",
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // The pill's background colour comes from the period text, like the card border, and
            // the amber value is passed along with it.
            PastillaEstado(ladera.franja, TrafficLightColor.AMBAR, background = colorForPeriod(ladera.franja))
            Spacer(Modifier.height(10.dp))
            RosaTermicaLadera(ladera)
            Spacer(Modifier.height(8.dp))
            Text(
                ladera.etiquetaCualitativa,
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ============ AIRE PARA EL PERRO — rastro, rocío y venteo ============

@Composable
private fun TarjetaAireDePerro(lectura: LecturaAireDePerro) {
    // The colour is chosen by exact phrase, so it must track the phrases built in PantallaCaza.
    // Any phrase not listed here falls to amber.
    val acento = when (lectura.frase) {
        "El viento barre el rastro", "Aire seco: el rastro no se sostiene" -> TrafficLightColor.ROJO
        "Aire húmedo: buen venteo" -> TrafficLightColor.VERDE
        else -> TrafficLightColor.AMBAR
    }
    val color = acento.colorFor()

    SeccionColapsableCristal(
        "Aire para el perro",
        resumirFrase(lectura.frase),
        expanded = false,
        borderColor = color.copy(alpha = 0.48f),
        grosor = 1.5.dp,
        ayuda = "Si el rastro se sostiene. Manda el rocío, no la humedad sola.\n\nRocío ≤ 3 °C de la temperatura: buen venteo.\nRocío ≥ 10 °C: aire seco, el rastro no aguanta.\nSin rocío: humedad ≥ 85 % húmedo; < 45 % seco.\nViento ≥ 25 km/h: barre el rastro (manda sobre lo demás).\nBarra: humedad relativa de ahora.",
    ) {
        // The dew-point gap, accent and colour are handed to DogAirCard already worked out, so the
        // card and its summary agree.
        DogAirCard(lectura, lectura.depresionPuntoRocioC, acento, color)
    }
}

// ============ VISIBILIDAD HORARIA — distancia a la que se ve (niebla) ============

@Composable
private fun TarjetaVisibilidad(
    visibilidad: Int?,
    puntos: List<PuntoVisibilidad>,
    esNoche: Boolean
) {
    // Sin dato de esta hora, se usa el primer punto de la serie.
    var m = visibilidad
    // When the headline hour has no visibility, the first point of the series stands in for it.
    // That point may belong to a later hour.
    if (visibilidad == null) {
        m = puntos.firstOrNull()?.metros
    }

    // Tendencia entre el primer y el último punto con luz; de noche no hay.
    val tendencia = if (esNoche) {
        null
    } else {
        val conLuz = puntos.filter { !it.esNoche }
        if (conLuz.size < 2) {
            null
        } else {
            val salto = conLuz.last().metros - conLuz.first().metros
            when {
                salto >= 500 -> TrendDirection.MEJORA
                salto <= -500 -> TrendDirection.EMPEORA
                else -> TrendDirection.ESTABLE
            }
        }
    }

    // At night the colour is always silver, whatever the trend.
    val color = if (!esNoche) {
        when (tendencia) {
            TrendDirection.MEJORA -> TrafficLightColor.VERDE.colorFor()
            TrendDirection.EMPEORA -> ColorCobrizo
            else -> ColorPlata
        }
    } else {
        ColorPlata
    }

    // Night overrides the number in the headline. By day the distance shows in metres below 1000
    // and in whole kilometres above, cut down by integer division: 2500 m shows as "2 km".
    val resumen = when {
        esNoche -> "Noche"
        m == null -> null
        m < 1000 -> "$m m — niebla cerrada"
        else -> "${m / 1000} km"
    }
    // At night the air distance moves to its own line, formatted by the same metre and kilometre
    // rule as the headline.
    val lineaAire = if (esNoche && m != null) {
        "Aire: ${if (m < 1000) "$m m" else "${m / 1000} km"} · sin luz"
    } else {
        null
    }
    // The night warning takes precedence over the fog warning; visibility of 1 km or more by day
    // gives no warning.
    val aviso = if (esNoche) {
        "Tras el ocaso no se identifica como de día, aunque el aire esté limpio."
    } else if (m != null && m < 1000) {
        "Sin ver no se identifica, y sin identificar no se dispara."
    } else {
        null
    }
    val textoTendencia = when (tendencia) {
        null -> null
        TrendDirection.MEJORA -> "Mejora"
        TrendDirection.EMPEORA -> "Empeora"
        TrendDirection.ESTABLE -> "Estable"
    }

    SeccionColapsableCristal(
        "Visibilidad",
        listOfNotNull(resumen, textoTendencia).joinToString(" · "),
        expanded = false,
        borderColor = color.copy(alpha = 0.45f),
        grosor = 1.5.dp,
        ayuda = "Esta hora. < 1 km: niebla, en metros. ≥ 1 km: kilómetros enteros.\nLínea: esta hora y las 11 siguientes. Un hueco no se rellena.\nSombreado: noche. La hora del ocaso ya cuenta (crepúsculo); si faltan orto y ocaso, 21:00–06:59.\n\nTras el ocaso: el número de Open-Meteo es el aire, no la luz. No se identifica como de día. Titular «Noche»; la cifra del aire queda debajo. No se pinta Mejora ni Empeora.\n\nMejora / empeora: ≥ 500 m entre el primer y el último punto con luz.\nEstable: menos de 500 m. Un salto nocturno no cuenta.\n\nEje vertical: km (o m). Eje horizontal: hora. Cifra en el punto: esa distancia.",
    ) {
        VisibilidadPanel(lineaAire, puntos, color, aviso, titulo = resumen, noche = esNoche, tendencia = tendencia)
    }
}

@Composable
internal fun VinaDetalle(texto: String) {
    // One detail line: a dot followed by the text.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("·", style = MaterialTheme.typography.bodyMedium)
        Text(texto, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Hora local del pronóstico: la del texto de hora o, si no se lee, la del sello de tiempo. */
fun horaDePronostico(pronostico: PronosticoHora): LocalTime? {
    // Readable hour text wins over the timestamp.
    IsoDateTimes.parseTime(pronostico.horaTexto)?.let { return it }
    val ts = pronostico.timestampSegundos
    // A zero or negative timestamp counts as missing, so an entry with neither a readable hour nor
    // a timestamp gives null.
    if (ts <= 0) return null
    // The timestamp is read as epoch seconds and converted in the screen's zone, the same zone
    // used to read the forecast's hours.
    return Instant.ofEpochSecond(ts).atZone(zonaHoraria).toLocalTime()
}
