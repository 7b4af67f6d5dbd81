/*
 * Maps core weather models into what the app displays. Info records become message cards with
 * cleaned text and Spanish category labels. applyState rebuilds the current conditions from a
 * station status and a rain-series status. It either builds a model-estimated state that clears
 * station rain fields, or overlays measured temperature, humidity, dew point, UV, rain and
 * radiation and extends the summary text, and then attaches the seven-day rain series.
 * applyForecastState calls applyState, sets radiation from a fresh station reading or the nearest
 * forecast hour, and moves the station's source line to the front.
 */
package app.weather

import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.PronosticoHora
import eus.ordunte.core.model.PuntoLluviaDiaria
import eus.ordunte.core.model.RegistroInfo
import eus.ordunte.core.model.TiempoValleCompleto
import java.time.Instant
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.round
import kotlin.math.roundToInt

internal object WeatherMapper {
    /**
     * Null becomes -1; any other value passes through unchanged.
     */
    fun Int?.toIntOrMinusOne(): Int = this ?: -1

    fun RegistroInfo.toInfoRecord(
        withSource: Boolean,
    ): MessageCard {
        val cleanMessage = stripHtml(descCorta)
        val cleanDetails = stripHtml(desc)
        // The fixed source credit goes on its own line after the cleaned message, or stands alone
        // when that message is blank.
        val messageWithSource = if (withSource) {
            if (cleanMessage.isBlank()) {
                "(fuente: Miren Olabe / Iker Zabala)"
            } else {
                cleanMessage + "\n" + "(fuente: Miren Olabe / Iker Zabala)"
            }
        } else {
            cleanMessage
        }
        // Known type codes map to fixed Spanish labels (note that "estacional" becomes "Poda");
        // any other code keeps its text with the first letter upper-cased, so "aviso" gives
        // "Aviso".
        val normalizedCategory = when (val normalizedValue = tipo) {
            "efemeride" -> "Efeméride"
            "fallecimiento" -> "Fallecimiento"
            "nacimiento" -> "Nacimiento"
            "fiesta" -> "Fiesta"
            "frase" -> "Dichos Carranzanos"
            "palabra" -> "Diccionario Carranzano"
            "estacional" -> "Poda"
            else -> normalizedValue.replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    char.titlecase()
                } else {
                    char.toString()
                }
            }
        }

        return MessageCard(
            code = id,
            typeLabel = normalizedCategory,
            value = stripHtml(valor),
            shortDescription = stripHtml(messageWithSource),
            longDescription = cleanDetails,
            others = stripHtml(otros),
        )
    }

    /**
     * Returns actual with the station-derived fields replaced: rain totals and the daily series
     * are emptied, the origin becomes ESTIMADO, and the given notices, backup source, age and
     * station name are stored.
     */
    fun buildEstimatedClima(
        actual: ClimaActual,
        observationSummary: List<String>,
        backupObservationSource: String?,
        stationAgeSeconds: Int?,
        stationName: String?,
    ): ClimaActual =
        actual.copy(
            lluviaDiaria7d = emptyList(),
            // Estimated state: every station reading is cleared, only notices and sources are kept.
            origenAhora = ForecastSource.ESTIMADO,
            antiguedadSegundos = stationAgeSeconds,
            avisosEstacion = observationSummary,
            respaldoPor = backupObservationSource,
            lluviaUltimaHoraMm = null,
            lluvia24hMm = null,
            lluvia7dMm = null,
            lluvia7dDesde = null,
            lluvia7dCompleta = false,
            nombreEstacion = stationName,
        )

    fun findNearestHourIndex(
        times: List<String>,
        metricValues: List<Double>?,
        observedAtEpochSec: Long,
    ): Int? {
        // Null or empty metrics, or no times, give null.
        if (metricValues.isNullOrEmpty() || times.isEmpty()) return null
        // Pairs each parseable time with the metric at the same index, dropping entries whose time
        // will not parse or that have no metric, so the two lists may differ in length. It then
        // takes the pair nearest the observation by absolute seconds, with the first pair winning
        // ties, rounds the value with halves going to even and floors it at 0; 2.5 gives 2 and -3
        // gives 0.
        return times.mapIndexedNotNull { index, value ->
            val epoch = IsoDateTimes.toEpochSeconds(value, IsoDateTimes.zone) ?: return@mapIndexedNotNull null
            val metric = metricValues
                .getOrNull(index)
                ?: return@mapIndexedNotNull null
            epoch to metric
        }
            .minByOrNull { (epoch, _) -> abs(epoch - observedAtEpochSec) }
            ?.let { (_, value) -> round(value).toInt().coerceAtLeast(0) }
    }

    fun stripHtml(input: String?): String {
        if (input == null || input.isBlank()) return ""
        // Break tags become newlines before the other tags are removed, so line breaks survive;
        // common entities and CR/LF character references are then decoded, and the result is
        // trimmed.
        return input
            .replace(Regex("(?i)<br\\s*/?>"), "\n")
            .replace(Regex("<[^>]+>"), "")
            .replace("&nbsp;", " ")
            .replace("&amp;", "&")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&#13;&#10;", "\n")
            .replace("&#10;", "\n")
            .replace("&#13;", "\n")
            .replace(Regex("(?i)&#x0d;&#x0a;"), "\n")
            .replace(Regex("(?i)&#x0a;"), "\n")
            .replace(Regex("(?i)&#x0d;"), "\n")
            .trim()
    }

    /** Dew point by the Magnus approximation. */
    private fun dewPointCelsius(temperatureC: Double, humidityPercent: Double): Double {
        // Humidity is clamped to 1–100 % so ln never gets zero. For example, 20 °C at 50 % gives
        // gamma ≈ 1.340 − 0.693 = 0.647 and a dew point of about 243.04 × 0.647 / 16.978 ≈ 9.3 °C.
        val gamma = temperatureC * 17.625 / (temperatureC + 243.04) +
            ln(humidityPercent.coerceIn(1.0, 100.0) / 100.0)
        return 243.04 * gamma / (17.625 - gamma)
    }

    fun applyState(
        base: ClimaActual,
        stationStatus: StatusReport,
        seriesStatus: LoadState,
    ): ClimaActual {
        // No station status gives the estimated state with no notices, source or age; a ready
        // status branches on whether the reading came from the model or from the station.
        val baseState = when (stationStatus) {
            NoStatus -> buildEstimatedClima(
                actual = base,
                observationSummary = emptyList(),
                backupObservationSource = null,
                stationAgeSeconds = null,
                stationName = null,
            )

            is Listo -> {
                val observation = stationStatus.observacion
                val stationAgeSeconds = observation.ageSeconds

                when (observation.origin) {
                    // A model-origin reading still passes its notices, backup source, age and
                    // source name through, but no measured values.
                    StationOrigin.MODELO -> buildEstimatedClima(
                        actual = base,
                        observationSummary = observation.notices,
                        backupObservationSource = observation.backupBy,
                        stationAgeSeconds = stationAgeSeconds,
                        stationName = observation.source,
                    )

                    StationOrigin.ESTACION -> {
                        val stationTempC = observation.temperatureC
                        val stationHumidity = observation.humidityPct
                        // Station humidity is rounded and clamped to 0–100; without it, the base
                        // humidity is kept.
                        val relativeHumidity = stationHumidity?.roundToInt()
                            ?.coerceIn(0, 100)
                            ?: base.humedadRelativa
                        // Uses both station values when both are present, and keeps the base dew
                        // point when both are missing. When only one is present, the other is
                        // filled from the base: with only humidity 80, the base temperatura is
                        // used with 80.
                        val dewPoint = when {
                            stationTempC != null && stationHumidity != null ->
                                dewPointCelsius(stationTempC, stationHumidity)

                            stationTempC == null && stationHumidity == null -> base.puntoRocio
                            else ->
                                dewPointCelsius(stationTempC ?: base.temperatura, relativeHumidity.toDouble())
                        }
                        // The station UV is rounded with halves going to even and floored at 0;
                        // without it, the base index stays.
                        val uvIndexLocal = observation.uv
                            ?.toDouble()
                            ?.let { round(it) }
                            ?.toInt()
                            ?.coerceAtLeast(0)
                            ?: base.indiceUV
                        // Summaries mentioning Ábrego or Niebla are kept word for word. Others are
                        // rebuilt from the sky label, the station temperature and the feels-like
                        // value, both truncated to whole degrees, so 14.8 shows as 14.
                        val normalizedSummary = if (
                            base.resumenTexto.contains("Ábrego") ||
                            base.resumenTexto.contains("Niebla")
                        ) {
                            base.resumenTexto
                        } else {
                            "${base.estadoCielo.label} con ${(stationTempC ?: base.temperatura).toInt()}°C y sensación de ${base.sensacionTermica.toInt()}°C."
                        }
                        val stationSummarySegment = observation.rain1hMm?.let { liters ->
                            WeatherFormat.formatOneDecimal(liters) + " L/m² última hora"
                        }
                        // Station last-hour rain is added once, after the summary is brought to a
                        // single trailing period, unless it already mentions "última hora". For
                        // example, "… sensación de 12°C." with 0.4 mm becomes "… sensación de
                        // 12°C. 0,4 L/m² última hora."
                        val alertSynchronizedSummary = if (
                            stationSummarySegment != null &&
                            !normalizedSummary.contains("última hora")
                        ) {
                            val summaryWithTrailingPeriod = normalizedSummary.trimEnd('.') + "."
                            "$summaryWithTrailingPeriod $stationSummarySegment."
                        } else {
                            normalizedSummary
                        }

                        // Radiation origin is ESTACION only when the station supplied radiation
                        // and null otherwise; applyForecastState sets both fields again
                        // afterwards.
                        base.copy(
                            temperatura = stationTempC ?: base.temperatura,
                            humedadRelativa = relativeHumidity,
                            puntoRocio = dewPoint,
                            indiceUV = uvIndexLocal,
                            resumenTexto = alertSynchronizedSummary,
                            origenAhora = ForecastSource.ESTACION,
                            antiguedadSegundos = stationAgeSeconds,
                            avisosEstacion = observation.notices,
                            respaldoPor = observation.backupBy,
                            lluviaUltimaHoraMm = observation.rain1hMm,
                            lluvia24hMm = observation.rain24hMm,
                            lluvia7dMm = observation.rain7dMm,
                            lluvia7dDesde = observation.rain7dSince,
                            lluvia7dCompleta = observation.rain7dComplete,
                            nombreEstacion = observation.source,
                            radiacionWm2 = observation.radiationWm2,
                            origenRadiacion = observation.radiationWm2?.let { StationOrigin.ESTACION },
                        )
                    }
                }
            }
        }

        val rainSeries: List<PuntoLluviaDiaria> = when (seriesStatus) {
            NoSeries -> emptyList()
            is Ready -> {
                val series = seriesStatus.series
                // The branch is chosen by the origin's ordinal. The first constant maps each day
                // to a point with missing mm as 0.0, the second gives no series, and any other
                // constant throws, so reordering the enum changes this mapping.
                when (series.origin.ordinal) {
                    0 -> series.days.map { day ->
                        PuntoLluviaDiaria(day.dia, day.mm ?: 0.0)
                    }

                    1 -> emptyList()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // The series replaces whatever lluviaDiaria7d the state held, including the list the
        // estimated path cleared.
        return baseState.copy(lluviaDiaria7d = rainSeries)
    }

    /**
     * Applies [applyState] to the current conditions and sets the radiation reading: from a fresh
     * station reading when there is one, otherwise from the hourly forecast.
     */
    fun applyForecastState(
        completo: TiempoValleCompleto,
        estado: StatusReport,
        seriesStatus: LoadState,
        ahora: Instant,
    ): TiempoValleCompleto {
        val actual = applyState(completo.actual, estado, seriesStatus)
        val observacion = (estado as? Listo)?.observacion
        val pron = completo.pronosticoHorario
        // Only a fresh reading from the station itself counts. Otherwise radiation comes from the
        // forecast hour nearest ahora, with origin MODELO, or null when neither source has a
        // value.
        val stationRad = observacion
            ?.takeIf { it.origin == StationOrigin.ESTACION && it.fresh }
            ?.radiationWm2
        val rad = stationRad
            ?: horaMasCercana(pron, ahora)?.radiacionWm2
        val source = if (stationRad != null) {
            StationOrigin.ESTACION
        } else if (rad != null) {
            StationOrigin.MODELO
        } else {
            null
        }
        val actualConRadiacion = actual.copy(
            radiacionWm2 = rad,
            origenRadiacion = source,
        )

        // With a station reading, the station's own source line is moved to the front.
        val fuentesInfo = completo.fuentesInformacion.let { lineas ->
            if (estado is Listo && estado.observacion.origin == StationOrigin.ESTACION) {
                // Every matching line is removed from the rest, so the station line appears
                // exactly once, at the front.
                buildList {
                    add("Estación propia Bresser-49160 (valle de Karrantza)")
                    addAll(lineas.filterNot { it == "Estación propia Bresser-49160 (valle de Karrantza)" })
                }
            } else {
                lineas
            }
        }

        // Only actual and fuentesInformacion change; every other field is carried over from
        // completo.
        return TiempoValleCompleto(
            actual = actualConRadiacion,
            pronosticoHorario = pron,
            pronosticoCuartoHora = completo.pronosticoCuartoHora,
            pronosticoSemanal = completo.pronosticoSemanal,
            avisosActivos = completo.avisosActivos,
            dorrato = completo.dorrato,
            playaLaredo = completo.playaLaredo,
            instanteSincronizacionEpoch = completo.instanteSincronizacionEpoch,
            fuentesInformacion = fuentesInfo,
            lecturaCerroja = completo.lecturaCerroja,
        )
    }

    /** Hora del pronóstico más cercana a [instante], o null si no hay horas. */
    private fun horaMasCercana(horas: List<PronosticoHora>, instante: Instant): PronosticoHora? =
        horas.minByOrNull { abs(it.timestampSegundos - instante.epochSecond) }
}
