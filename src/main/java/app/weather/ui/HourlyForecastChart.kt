/*
 * Builds and draws a continuous hourly forecast chart in Compose. GraficoHorarioContinuo turns
 * either the quarter-hour or the hourly forecasts into curve points, per-hour precipitation bars
 * and temperature extremes inside one remember block. It then derives day and night spans from the
 * point times and the sun times, resolves the selected point and writes an accessibility
 * description. SeccionGraficoPrevision draws the title and the WeatherChart canvas, and attaches a
 * pointer handler built by ForecastLoadLambda. The helpers below match points to hourly forecasts,
 * classify and format precipitation and temperature, and draw a temperature pill that moves off
 * its dot.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.SuperficieCristal
import app.theme.ChartColors
import app.weather.IsoDateTimes
import app.weather.NightHours
import app.weather.NightSpan
import app.weather.SkyCondition2
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoHora
import java.time.Instant
import java.time.LocalTime
import java.util.Locale
import kotlin.math.abs

/**
 * Pronóstico horario continuo.
 *
 * ## Datos
 * - [GraficoHorarioContinuo]: `remember` → [PuntoCurvaGrafico]s, barras por hora, extremos.
 * - Accesibilidad: `contentDescription` con min/max y probabilidad.
 */
@Composable
fun GraficoHorarioContinuo(
    horas: List<PronosticoHora>,
    quarterHourly: List<PronosticoCuartoHora> = emptyList(),
    selectedHour: PronosticoHora?,
    onSeleccionarHora: (PronosticoHora) -> Unit,
    /**
     * Hora de amanecer.
     */
    sunrise: LocalTime? = null,
    /**
     * Hora de ocaso.
     */
    sunset: LocalTime? = null,
    /**
     * true: tarjeta [SuperficieCristal]. false: columna a todo el ancho.
     */
    surfaceAsCard: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // The series is keyed only on the two forecast lists, so a change of selection or sun times
    // reuses it and does not rebuild the points and bars.
    val chart = remember(quarterHourly, horas) {
        // The hourly curve and bars use at most the first 24 hours, but the quarter lookup on the
        // next lines searches the full horas list.
        val hours = horas.take(24)
        // At least two quarters are needed, matching the two-point minimum for a curve. A single
        // quarter falls back to the hourly list.
        val usesQuarters = quarterHourly.size >= 2
        // Con datos a 15 min la curva usa los cuartos; probabilidad y cielo vienen de la hora correspondiente.
        val points = if (usesQuarters) {
            quarterHourly.map { quarter ->
                // The hour whose probability and sky the quarter takes; none only when `horas` is empty.
                val hour = findHourlyForecast(horas, IsoDateTimes.parseTime(quarter.horaTexto)?.hour ?: -1, quarter.timestampSegundos)
                PuntoCurvaGrafico(
                    quarter.horaTexto,
                    quarter.timestampSegundos,
                    quarter.temperatura,
                    quarter.precipitacionMm,
                    hour?.probabilidadPrecipitacion ?: 0,
                    hour?.estadoCielo ?: SkyCondition2.DESCONOCIDO,
                )
            }
        } else {
            // In hourly mode each point copies its hour directly, so points and bars share indices
            // one to one.
            hours.map { hour ->
                PuntoCurvaGrafico(
                    hour.horaTexto,
                    hour.timestampSegundos,
                    hour.temperatura,
                    hour.precipitacionMm,
                    hour.probabilidadPrecipitacion,
                    hour.estadoCielo,
                )
            }
        }
        // With fewer than two points the else branch stores neutral values (scale 1.0, extreme
        // indices -1, no bars), and the composable returns before drawing.
        if (points.size >= 2) {
            val minTemp = points.minOf { it.temperature }
            val maxTemp = points.maxOf { it.temperature }
            // The scale spans at least one degree so that normalising by maxTempScale - minTemp
            // never divides by zero. For example, a flat 12.0 curve gets a 12 to 13 scale.
            val maxTempScale = if (maxTemp < minTemp + 1.0) minTemp + 1.0 else maxTemp
            val bars = if (usesQuarters) {
                // Agrupa los cuartos consecutivos de una misma hora en una barra.
                val result = ArrayList<HourProbabilityBar>()
                // A bar is closed whenever the hour changes, so it covers a run of consecutive
                // points. Quarters at 10:00, 10:15, 10:30, 10:45, 11:00 and 11:15 give bars 0..3
                // and 4..5. If an hour reappears later, it opens a new bar.
                var currentHour = points[0].hourOfDay()
                var start = 0
                var mm = 0.0
                points.forEachIndexed { index, point ->
                    val pointHour = point.hourOfDay()
                    if (pointHour != currentHour && index > 0) {
                        val first = points[start]
                        // This lookup searches only the 24-hour slice. Without a match, the
                        // probability is 60 when the bar has any precipitation and 0 otherwise,
                        // and temperature and sky come from the bar's first point.
                        val forecast = findHourlyForecast(hours, currentHour, first.timestampSeconds)
                        val probability = forecast?.probabilidadPrecipitacion?.coerceIn(0, 100)
                            ?: if (mm > 0.0) 60 else 0
                        val temperature = forecast?.temperatura ?: first.temperature
                        val sky = forecast?.estadoCielo ?: first.skyState
                        result.add(
                            HourProbabilityBar(
                                start,
                                index - 1,
                                first.hourText,
                                probability,
                                mm,
                                classifyPrecipitation(sky, temperature),
                            )
                        )
                        currentHour = pointHour
                        start = index
                        mm = 0.0
                    }
                    // The point's millimetres are added after a possible flush, so they count
                    // toward the bar that the point starts.
                    mm += point.precipitationMm
                }
                // The loop only closes a bar when the hour changes, so this closes the last run,
                // which ends at the final index.
                val first = points[start]
                val forecast = findHourlyForecast(hours, currentHour, first.timestampSeconds)
                val probability = forecast?.probabilidadPrecipitacion?.coerceIn(0, 100)
                    ?: if (mm > 0.0) 60 else 0
                val temperature = forecast?.temperatura ?: first.temperature
                val sky = forecast?.estadoCielo ?: first.skyState
                result.add(
                    HourProbabilityBar(
                        start,
                        points.lastIndex,
                        first.hourText,
                        probability,
                        mm,
                        classifyPrecipitation(sky, temperature),
                    )
                )
                result
            } else {
                // In hourly mode each bar covers exactly one point, with start and end both equal
                // to its index.
                hours.mapIndexed { index, hour ->
                    HourProbabilityBar(
                        index,
                        index,
                        hour.horaTexto,
                        hour.probabilidadPrecipitacion.coerceIn(0, 100),
                        hour.precipitacionMm,
                        classifyPrecipitation(hour.estadoCielo, hour.temperatura),
                    )
                }
            }
            // Both maxima read the bars, so quarter mode compares per-hour sums of millimetres,
            // not single quarters.
            val maxProbability = bars.maxOfOrNull { it.probability } ?: 0
            val maxMm = bars.maxOfOrNull { it.precipitationMm } ?: 0.0
            // minTemp and maxTemp come from this same list, so both indices are always found. On
            // ties, the earliest point wins.
            val minTempIndex = points.indexOfFirst { it.temperature == minTemp }
            val maxTempIndex = points.indexOfFirst { it.temperature == maxTemp }
            ChartSeriesData(
                points,
                hours,
                usesQuarters,
                minTemp,
                maxTemp,
                maxTempScale,
                minTempIndex,
                maxTempIndex,
                bars,
                maxProbability,
                maxMm,
                maxProbability > 0 || maxMm > 0.0,
            )
        } else {
            ChartSeriesData(points, hours, usesQuarters, 0.0, 0.0, 1.0, -1, -1, emptyList(), 0, 0.0, false)
        }
    }
    // Fewer than two points draws nothing, including no semantics node.
    if (chart.series.size < 2) return
    val series = chart.series
    val nights = remember(series, sunrise, sunset) {
        // Each point's time comes from its text, or else from a positive timestamp. Points with
        // neither are dropped.
        val times = series.mapNotNull { point ->
            IsoDateTimes.parseTime(point.hourText)
                ?: if (point.timestampSeconds > 0L) NightHours.fromEpochSeconds(point.timestampSeconds) else null
        }
        // Spans are built only if every point produced a time, because span indices must line up
        // with series indices. Otherwise there is no night shading.
        if (times.size == series.size && times.size >= 2) {
            // Tramos consecutivos de día o de noche sobre los índices de la serie.
            val spans = ArrayList<NightSpan>()
            var spanNight = NightHours.isNight(times[0], sunrise, sunset)
            var spanStart = 0
            // A span ends at the index where the next one starts, so neighbours share a boundary
            // index. Night flags T,T,F,F,F give (true,0,2) and (false,2,4).
            for (index in 1 until times.size) {
                val night = NightHours.isNight(times[index], sunrise, sunset)
                if (night != spanNight) {
                    spans.add(NightSpan(spanNight, spanStart, index))
                    spanStart = index
                    spanNight = night
                }
            }
            // The final span runs to the last index, and it is added even when all points share
            // one state.
            spans.add(NightSpan(spanNight, spanStart, times.lastIndex))
            spans
        } else {
            emptyList()
        }
    }
    // Selection matches on exact hour text. If the selected hour's text equals no point's text,
    // nothing is selected.
    val selectedIndex = selectedHour?.horaTexto
        ?.let { text -> series.indexOfFirst { it.hourText == text } }
        ?.takeIf { it >= 0 }
    val selectedPoint = selectedIndex?.let { series[it] }
    val highlightMax = selectedPoint?.takeIf { selected ->
        (selected.temperature - chart.minTemp) / (chart.maxTempScale - chart.minTemp) >= 0.62
    }

    // Figures are truncated by formatTemperature. Probability appears only when some bar has
    // precipitation, and millimetres only when the maximum sum is positive.
    val chartDescription = buildString {
        append("Gráfica de temperatura y probabilidad de precipitación de las próximas horas. ")
        append("Mínima ${formatTemperature(chart.minTemp)}, máxima ${formatTemperature(chart.maxTemp)}")
        if (chart.hasPrecipitationWindow) {
            append(". Probabilidad máxima ${chart.maxProbability}%")
            if (chart.maxMmWindow > 0.0) {
                append(", acumulado máximo ${formatPrecipitation(chart.maxMmWindow)}")
            }
        }
        if (nights.any { it.esNoche }) {
            append(". La noche queda acotada entre líneas de puntos, con una luna.")
        }
    }

    val textMeasurer = rememberTextMeasurer()
    val labelBase = MaterialTheme.typography.labelSmall
    val axisLabelStyle = labelBase.copy(color = Color.White.copy(alpha = 0.65f))
    val pointLabelStyle = labelBase.copy(
        color = ChartColors.textPrimary.copy(alpha = 0.92f),
    )
    val minLabelStyle = labelBase.copy(
        color = ChartColors.textPrimary,
        fontWeight = FontWeight.Medium,
    )
    val probStyle = labelBase.copy(
        color = Color(0xFFB3E5FC).copy(alpha = 0.92f),
        fontSize = 8.5.sp,
        fontWeight = FontWeight.Bold,
    )

    // Merging descendants folds the title and subtitle texts into one node that also carries the
    // chart description.
    val chartModifier = modifier.semantics(mergeDescendants = true) {
        contentDescription = chartDescription
    }

    // The same content lambda serves both the card and the plain column, so the two layouts draw
    // identical charts.
    val contenido: @Composable ColumnScope.() -> Unit = {
        val subheading = if (chart.usesFifteenMinModel) {
            "Próximas horas · modelo a 15 min · toca la curva"
        } else {
            "Próximas horas · toca la curva"
        }
        SeccionGraficoPrevision(
            title = "Por hora (continuo)",
            subtitle = subheading,
            series = chart.series,
            resumenHorario = chart.hours,
            quarterHourly = quarterHourly,
            usesFifteenMinModel = chart.usesFifteenMinModel,
            onSeleccionarHora = onSeleccionarHora,
            temperaturaPorHora = horas,
            minTemp = chart.minTemp,
            maxTempScale = chart.maxTempScale,
            nights = nights,
            hourlyProb = chart.bars,
            selectedIndex = selectedIndex,
            probLabelStyle = probStyle,
            textMeasurer = textMeasurer,
            minIdx = chart.minTempIndex,
            minLabelStyle = minLabelStyle,
            maxIdx = chart.maxTempIndex,
            maxTemp = chart.maxTemp,
            axisLabelStyle = axisLabelStyle,
            selected = selectedPoint,
            highlightMax = highlightMax,
            pointLabelStyle = pointLabelStyle,
        )
    }

    // Card mode adds outer padding around SuperficieCristal. The else branch fills the width with
    // the same semantics modifier.
    if (surfaceAsCard) {
        SuperficieCristal(
            chartModifier.padding(horizontal = 16.dp, vertical = 8.dp),
            22.dp,
            16.dp,
            contenido = contenido,
        )
    } else {
        Column(
            modifier = chartModifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = contenido,
        )
    }
}

/**
 * Cuerpo de la gráfica continua: título, subtítulo y el lienzo [WeatherChart] (noches, barras de
 * probabilidad, curva, extremos y punto elegido). Tocar el lienzo elige la hora más cercana.
 * [WeatherChart] mide sus propios textos, así que los estilos y el medidor no se usan aquí.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
private fun SeccionGraficoPrevision(
    title: String,
    subtitle: String,
    series: List<PuntoCurvaGrafico>,
    resumenHorario: List<PronosticoHora>,
    quarterHourly: List<PronosticoCuartoHora>,
    usesFifteenMinModel: Boolean,
    onSeleccionarHora: (PronosticoHora) -> Unit,
    temperaturaPorHora: List<PronosticoHora>,
    minTemp: Double,
    maxTempScale: Double,
    nights: List<NightSpan>,
    hourlyProb: List<HourProbabilityBar>,
    selectedIndex: Int?,
    probLabelStyle: TextStyle,
    textMeasurer: TextMeasurer,
    minIdx: Int,
    minLabelStyle: TextStyle,
    maxIdx: Int,
    maxTemp: Double,
    axisLabelStyle: TextStyle,
    selected: PuntoCurvaGrafico?,
    highlightMax: PuntoCurvaGrafico?,
    pointLabelStyle: TextStyle,
) {
    Text(title, color = Color.White, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
    Text(subtitle, color = Color.White.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(bottom = 8.dp))
    // The scale runs from minTemp to maxTempScale, which is at least one degree above it.
    WeatherChart(
        series, nights, hourlyProb, minTemp, minIdx, maxTempScale, maxIdx, minTemp, selectedIndex, null,
        Modifier.fillMaxWidth().height(172.dp).pointerInput(series, usesFifteenMinModel, quarterHourly, temperaturaPorHora) {
            // The handler restarts whenever any key changes. It receives a copy of the series, the
            // 24-hour slice as resumenHorario and the full list as temperaturaPorHora.
            ForecastLoadLambda(ArrayList(series), usesFifteenMinModel, quarterHourly, onSeleccionarHora, temperaturaPorHora, resumenHorario)(this)
        },
    )
}

/**
 * Etiqueta ºC con punto y pastilla de fondo; se aparta del punto si lo tapa.
 */
fun drawTemperatureLabel(
    drawScope: DrawScope,
    temperature: Double,
    x: Float,
    y: Float,
    maxX: Float,
    isMin: Boolean,
    isMax: Boolean,
    textMeasurer: TextMeasurer,
    labelStyle: TextStyle,
) {
    // Minimum labels return here, before either the dot or the pill is drawn.
    if (isMin) return
    with(drawScope) {
        drawCircle(
            color = ChartColors.textPrimary.copy(alpha = 0.9f),
            radius = 3.dp.toPx(),
            center = Offset(x, y),
        )
        val tempTxt = formatTemperature(temperature)
        val layout = textMeasurer.measure(tempTxt, labelStyle)
        val paddingH = 5.dp.toPx()
        val paddingV = 4.dp.toPx()
        val boxW = layout.size.width + paddingH * 2
        val boxH = layout.size.height + paddingV * 2
        val margin = 2.dp.toPx()
        // The gap between the dot and the pill is 13 dp.
        val gap = 10.dp.toPx() + 3.dp.toPx()
        val minX = margin
        // Clamping the upper bounds to at least margin keeps each coerceIn range non-empty, since
        // coerceIn throws when its minimum exceeds its maximum. This holds even when the pill is
        // wider or taller than the canvas.
        val maxXPos = (maxX - boxW - margin).coerceAtLeast(margin)
        val minY = margin
        val maxYPos = (size.height - boxH - margin).coerceAtLeast(margin)
        var leftLabel = (x - boxW / 2f).coerceIn(minX, maxXPos)
        // Maximum labels sit above the dot and others below. Clamping can push a pill near an edge
        // back over its dot.
        val topLabel = if (isMax) {
            (y - gap - boxH).coerceIn(minY, maxYPos)
        } else {
            (y + gap).coerceIn(minY, maxYPos)
        }
        // The pill is tested against a square of half-width gap around the dot. An unclamped pill
        // sits exactly gap away vertically, so overlap arises only after edge clamping.
        val overlapsProbLabel = leftLabel < x + gap && leftLabel + boxW > x - gap
                &&
                topLabel < y + gap && topLabel + boxH > y - gap
        if (overlapsProbLabel) {
            // The pill moves right when it fits and the dot is in the left half, otherwise left.
            // With x = 100, maxX = 400, boxW = 40 and gap = 13, left becomes 113; with x = 300,
            // left becomes 247.
            leftLabel = if (x + gap + boxW <= maxX - margin && x < maxX * 0.5f) {
                (x + gap).coerceIn(minX, maxXPos)
            } else {
                (x - gap - boxW).coerceIn(minX, maxXPos)
            }
        }
        // The background pill is drawn first so the text, inset by the padding, sits on top.
        drawRoundRect(
            color = ChartColors.labelBackground.copy(alpha = 0.82f),
            topLeft = Offset(leftLabel, topLabel),
            size = Size(boxW, boxH),
            cornerRadius = CornerRadius(6.dp.toPx(), 6.dp.toPx()),
        )
        drawText(layout, topLeft = Offset(leftLabel + paddingH, topLabel + paddingV))
    }
}

// --- Textos y clasificación de la gráfica ---------------------------------

/** Texto de un punto: hora, temperatura y probabilidad o acumulado. */
fun PuntoCurvaGrafico.describePoint(prob: Int, type: PrecipType): String {
    // Probability wins over millimetres. At 40% the text is "14:00 · 18° · 40%" plus the type
    // label, at 5% with 0.3 mm it shows millimetres, and with neither only the hour and
    // temperature show.
    var text = "$hourText · ${formatTemperature(temperature)}"
    if (prob >= 10) {
        text += " · $prob% ${type.label}"
    } else if (precipitationMm > 0) {
        text += " · ${formatPrecipitation(precipitationMm)}"
    }
    return text
}

/**
 * Pronóstico horario de la hora del día indicada; si no hay ninguno,
 * el más cercano en tiempo a [epochSeconds].
 */
fun findHourlyForecast(hours: List<PronosticoHora>, hour: Int, epochSeconds: Long): PronosticoHora? =
    hours.firstOrNull { forecast ->
        val forecastHour = IsoDateTimes.parseTime(forecast.horaTexto)?.hour
            ?: if (forecast.timestampSegundos > 0L) {
                // Timestamps are read in IsoDateTimes.zone. A forecast with neither a parseable
                // time nor a positive timestamp maps to -1, so a request for hour -1 matches it.
                Instant.ofEpochSecond(forecast.timestampSegundos).atZone(IsoDateTimes.zone).hour
            } else {
                -1
            }
        // The first forecast in list order with that hour wins, so the first day's 23:00 is chosen
        // over a later one. The nearest-timestamp fallback returns null only for an empty list.
        forecastHour == hour
    } ?: hours.minByOrNull { abs(it.timestampSegundos - epochSeconds) }

/**
 * toInt truncates toward zero, so 12.9 shows "12°" and -0.5 shows "0°".
 */
fun formatTemperature(value: Double): String = "${value.toInt()}°"

/** Tipo de precipitación: granizo, nieve (también lluvia o cielo cubierto a ≤ 1 °C) o lluvia. */
fun classifyPrecipitation(sky: SkyCondition2, temperature: Double): PrecipType =
    when (sky) {
        // Hail takes precedence over every temperature. Snowy skies always give snow, while rain,
        // overcast or very cloudy skies give snow only at 1.0 °C or below: CUBIERTO at 0.5 gives
        // NIEVE, at 1.5 gives LLUVIA.
        SkyCondition2.TORMENTA_GRANIZO -> PrecipType.GRANIZO
        else -> if (sky.tieneNieve() ||
            temperature <= 1.0 &&
            (sky.tieneLluvia() ||
                sky == SkyCondition2.CUBIERTO ||
                sky == SkyCondition2.MUY_NUBOSO)
        ) {
            PrecipType.NIEVE
        } else {
            PrecipType.LLUVIA
        }
    }

/** Milímetros: enteros sin decimales, si no con uno en formato español. */
fun formatPrecipitation(mm: Double): String =
    if (mm == mm.toLong().toDouble()) {
        "${mm.toLong()} mm"
    } else {
        // The Spanish locale uses a decimal comma, so 1.26 shows "1,3 mm", while whole values such
        // as 3.0 or 0.0 show "3 mm" and "0 mm".
        String.format(Locale.forLanguageTag("es-ES"), "%.1f mm", mm)
    }

/** Hora del día para alinear curva (posiblemente 15 min) con barras por hora. */
fun PuntoCurvaGrafico.hourOfDay(): Int {
    // Text takes priority over the timestamp. Points with neither return -1, and consecutive such
    // points fall into a single bar.
    IsoDateTimes.parseTime(hourText)?.let { return it.hour }
    if (timestampSeconds > 0L) {
        return Instant.ofEpochSecond(timestampSeconds).atZone(IsoDateTimes.zone).hour
    }
    return -1
}
