/*
 * Composables for the weather hero: a tappable line of secondary metrics (wind, humidity, pressure
 * and an optional UV index), the main hero card, and a snowflake icon drawn on a Canvas.
 * DetalleMetricasHero holds the only local state, the key of the selected metric. Each
 * TramoMetricaLinea toggles that key, and the detail text below the line is derived from it on
 * every recomposition. HeroClimaPrincipal prefers the selected hour's values over the current ones
 * and animates the temperature. It then passes everything to ForecastCardContent, wrapped either
 * in SuperficieCristal or in a plain Column.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.help.FlechaRumboViento
import app.weather.ui.ForecastCardContent
import app.weather.ui.SubtitleContent
import app.help.SuperficieCristal
import app.theme.ChartColors
import app.weather.AreaKind
import app.weather.WindDirection
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoHora
import kotlin.math.cos
import kotlin.math.sin

/**
 * Bloque de métricas secundarias bajo el hero.
 * Al pulsar una métrica se muestra (o se oculta) su detalle debajo de la línea.
 */
@Composable
fun DetalleMetricasHero(
    clima: ClimaActual,
    modoTerritorio: AreaKind = AreaKind.VALLE,
    modifier: Modifier = Modifier,
) {
    // Wind under 2.0 km/h counts as calm, and a direction with no short label also falls back to
    // "Calma". The same threshold is repeated below, so change them together.
    var viento = when {
        clima.vientoVelocidadKmH < 2.0 -> "Calma"
        else -> clima.vientoDireccion.abbreviation?.let { "$it ${clima.vientoVelocidadKmH.toInt()}" } ?: "Calma"
    }
    // In VISITANTE mode both calm cases become a longer phrase, e.g. 1.5 km/h gives "Calma" and
    // then "Sin viento apreciable".
    if (modoTerritorio == AreaKind.VISITANTE && viento == "Calma") {
        viento = "Sin viento apreciable"
    }
    // Null below the calm threshold makes TramoMetricaLinea skip the direction arrow; otherwise
    // the arrow gets the direction's oppositeDegrees value.
    val vientoGradosFlecha = if (clima.vientoVelocidadKmH < 2.0) null else clima.vientoDireccion.oppositeDegrees()
    // The key is null or one of "viento", "humedad", "presion" and "uv". These plain strings must
    // match both the when below and the onClick lambdas. remember is not keyed to clima, so a
    // selection survives new weather data.
    var metricaSeleccionada by remember { mutableStateOf<String?>(null) }

    // A null result hides the AnimatedVisibility block below. For "uv" it is also null when
    // indiceUV is null, but that tramo only exists when the index is present.
    val descripcionMetrica = when (metricaSeleccionada) {
        "viento" -> {
            // rumbo is null below 2.0 km/h or when the direction has no abbreviation.
            val rumbo = if (clima.vientoVelocidadKmH < 2.0) null else clima.vientoDireccion.abbreviation
            // Branch order matters: the VISITANTE calm check comes first. With VALLE at 1 km/h,
            // rumbo is null and the text falls through to "Sin viento apreciable en el valle".
            when {
                modoTerritorio == AreaKind.VISITANTE &&
                    (clima.vientoVelocidadKmH < 2.0 || clima.vientoDireccion == WindDirection.CALMA) ->
                    "Sin viento apreciable"
                // The gust is truncated, e.g. 23.8 km/h shows as 23.
                rumbo != null -> "Racha ${clima.rachaMaximaKmH.toInt()} km/h desde $rumbo"
                else -> "Sin viento apreciable en el valle"
            }
        }
        "humedad" -> "Punto de rocío ${clima.puntoRocio.toInt()}°"
        "presion" ->
            when (modoTerritorio) {
                // Used as an expression, this when must cover every AreaKind, so a new kind will
                // not compile until it gets a branch here.
                AreaKind.VALLE -> "${clima.presionHPa.toInt()} hPa a nivel del valle"
                AreaKind.VISITANTE -> "${clima.presionHPa.toInt()} hPa en superficie"
            }
        "uv" -> clima.indiceUV?.let { uv ->
            when {
                // Bands are tested top down: 0–2 low, 3–5 moderate, 6–7 high, anything above very
                // high. For example, 6 fails the first two tests and yields "Alto".
                uv <= 2 -> "Bajo: sin protección extra"
                uv <= 5 -> "Moderado: gorra y sombra"
                uv <= 7 -> "Alto: protege la piel"
                else -> "Muy alto: evita el mediodía"
            }
        }
        else -> null
    }

    // Spoken text for accessibility. It uses the full Spanish direction name and units instead of
    // the abbreviation. Unlike the visible label, it also treats WindDirection.CALMA as calm.
    var detalleViento = when {
        clima.vientoVelocidadKmH < 2.0 || clima.vientoDireccion == WindDirection.CALMA -> "Calma"
        else -> "${clima.vientoDireccion.labelSpanish}, ${clima.vientoVelocidadKmH.toInt()} kilómetros por hora"
    }
    if (modoTerritorio == AreaKind.VISITANTE && detalleViento == "Calma") {
        detalleViento = "Sin viento apreciable"
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the wind tramo carries an accessibility description and an arrow. Every onClick
            // toggles: tapping the selected metric clears it, and tapping another one switches to
            // it.
            TramoMetricaLinea(
                etiqueta = viento,
                seleccionada = metricaSeleccionada == "viento",
                onClick = { metricaSeleccionada = if (metricaSeleccionada == "viento") null else "viento" },
                descripcionAccesibilidad = detalleViento,
                vientoGradosFlecha = vientoGradosFlecha,
            )
            PuntoSeparadorMetricas()
            TramoMetricaLinea(
                etiqueta = "${clima.humedadRelativa}%",
                seleccionada = metricaSeleccionada == "humedad",
                onClick = { metricaSeleccionada = if (metricaSeleccionada == "humedad") null else "humedad" },
            )
            PuntoSeparadorMetricas()
            TramoMetricaLinea(
                etiqueta = clima.presionHPa.toInt().toString(),
                seleccionada = metricaSeleccionada == "presion",
                onClick = { metricaSeleccionada = if (metricaSeleccionada == "presion") null else "presion" },
            )
            // The separator is emitted inside the same let, so a missing UV index leaves no
            // trailing dot.
            clima.indiceUV?.let { uv ->
                PuntoSeparadorMetricas()
                TramoMetricaLinea(
                    etiqueta = "UV $uv",
                    seleccionada = metricaSeleccionada == "uv",
                    onClick = { metricaSeleccionada = if (metricaSeleccionada == "uv") null else "uv" },
                )
            }
        }

        // During the exit animation descripcionMetrica is already null, so the collapsing content
        // shows an empty string.
        AnimatedVisibility(visible = descripcionMetrica != null) {
            SubtitleContent(text = descripcionMetrica.orEmpty())
        }
    }
}
@Composable
fun HeroClimaPrincipal(
    clima: ClimaActual,
    hora: PronosticoHora?,
    onVolverAlAhora: () -> Unit,
    cerroja: LecturaCerroja? = null,
    cotaNieveIso0m: Int? = null,
    esNoche: Boolean = false,
    modoTerritorio: AreaKind = AreaKind.VALLE,
    mostrarEfectoCristal: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Hourly values override current ones field by field. toInt truncates toward zero, e.g. -0.7
    // becomes 0.
    val temperatura = hora?.temperatura?.toInt() ?: clima.temperatura.toInt()
    val cielo = hora?.estadoCielo ?: clima.estadoCielo
    val sensacion = hora?.sensacionTermica ?: clima.sensacionTermica
    // Integer changes animate over 700 ms. The State object itself is passed on, so the animated
    // value is read inside ForecastCardContent.
    val temperaturaAnimada = animateIntAsState(
        targetValue = temperatura,
        animationSpec = tween(durationMillis = 700),
        label = "temperatura",
    )

    // Both branches pass identical arguments; only the wrapper differs. The glass branch also adds
    // 16 dp horizontal and 6 dp vertical padding to the caller's modifier.
    if (mostrarEfectoCristal) {
        SuperficieCristal(
            modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            22.dp,
            16.dp,
        ) {
            ForecastCardContent(
                hora = hora,
                clima = clima,
                modoTerritorio = modoTerritorio,
                onVolverAlAhora = onVolverAlAhora,
                sensacion = sensacion,
                cerroja = cerroja,
                cotaNieveIso0m = cotaNieveIso0m,
                animatedTemperatura = temperaturaAnimada,
                cielo = cielo,
                esNoche = esNoche,
            )
        }
    } else {
        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ForecastCardContent(
                hora = hora,
                clima = clima,
                modoTerritorio = modoTerritorio,
                onVolverAlAhora = onVolverAlAhora,
                sensacion = sensacion,
                cerroja = cerroja,
                cotaNieveIso0m = cotaNieveIso0m,
                animatedTemperatura = temperaturaAnimada,
                cielo = cielo,
                esNoche = esNoche,
            )
        }
    }
}

/** Copo de nieve dibujado con el color dado, para acompañar la cota de nieve. */
@Composable
internal fun IconoCopoNieveCota(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier) {
        // Half the smaller side keeps every point inside a non-square canvas. The stroke width
        // scales with the same size (8%).
        val radius = size.minDimension / 2f
        val strokeWidth = size.minDimension * 0.08f

        // Tres trazos cruzados forman las seis puntas del copo
        for (i in 0 until 3) {
            // The angles are 90, 150 and 210 degrees. The first stroke is vertical, since cos(90°)
            // is 0, and each line runs from -d to +d through the center.
            val angle = Math.toRadians(90.0 + i * 60.0)
            val dx = (cos(angle) * radius).toFloat()
            val dy = (sin(angle) * radius).toFloat()
            drawLine(
                color = color,
                start = Offset(center.x - dx, center.y - dy),
                end = Offset(center.x + dx, center.y + dy),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}

@Composable
private fun PuntoSeparadorMetricas() {
    // The dot is padded with two spaces on each side and drawn at 42% alpha, fainter than the 88%
    // used for the metric text.
    Text(
        text = "  ·  ",
        color = ChartColors.TextoHero.copy(alpha = 0.42f),
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Tramo clicable de la línea de métricas, con flecha de rumbo opcional. */
@Composable
private fun TramoMetricaLinea(
    etiqueta: String,
    seleccionada: Boolean,
    onClick: () -> Unit,
    descripcionAccesibilidad: String? = null,
    vientoGradosFlecha: Int? = null,
) {
    // With a description, the arrow and the text merge into one semantics node that announces that
    // text. Without one, the row is only clickable.
    Row(
        modifier = Modifier
            .then(
                if (descripcionAccesibilidad != null) {
                    Modifier.semantics(mergeDescendants = true) {
                        text = AnnotatedString(descripcionAccesibilidad)
                    }.clickable(onClick = onClick)
                } else {
                    Modifier.clickable(onClick = onClick)
                },
            )
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arrow uses the same alpha rule as the text, 0.98 when selected and 0.88 otherwise,
        // so both highlight together.
        if (vientoGradosFlecha != null) {
            FlechaRumboViento(
                grados = vientoGradosFlecha,
                size = 14.dp,
                color = ChartColors.TextoHero.copy(alpha = if (seleccionada) 0.98f else 0.88f),
            )
        }
        Text(
            text = etiqueta,
            color = ChartColors.TextoHero.copy(alpha = if (seleccionada) 0.98f else 0.88f),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
