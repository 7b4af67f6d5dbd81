package app.weather

import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.PuntoLluviaDiaria
import eus.ordunte.core.model.RegistroInfo
import eus.ordunte.core.model.TiempoValleCompleto
import java.time.Instant
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * Members are called as extensions inside this object's scope, so callers need
 * `with(WeatherMapper)` or an import to reach them.
 */
internal object WeatherMapper {
    /**
     * A real -1 and a missing value give the same result, so -1 must not be a valid input value.
     */
    fun Int?.toIntOrMinusOne(): Int = this ?: -1

    fun RegistroInfo.toInfoRecord(
        withSource: Boolean,
    ): MessageCard {
        val cleanMessage = stripHtml(mensaje)
        val cleanDetails = stripHtml(jornada)
        // A blank message gets the source line on its own, so the card never starts with an empty
        // line.
        val messageWithSource = if (withSource) {
            if (cleanMessage.isBlank()) {
                "(fuente: Miren Olabe / Iker Zabala)"
            } else {
                cleanMessage + "\n" + "(fuente: Miren Olabe / Iker Zabala)"
            }
        } else {
            cleanMessage
        }
        // Known keys map to fixed labels. Any other value only has its first letter capitalised,
        // so "aviso" becomes "Aviso".
        val normalizedCategory = when (val normalizedValue = categoria) {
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
            id = id,
            category = normalizedCategory,
            message = stripHtml(titulo),
            dateLabel = stripHtml(messageWithSource),
            normalizedMessage = cleanDetails,
            relatedDate = stripHtml(fecha),
        )
    }

    /**
     * Only the listed fields change; temperature, sky state and the other forecast values in
     * `actual` are kept. applyState later overwrites dailyRain7d.
     */
    fun buildEstimatedClima(
        actual: ClimaActual,
        observationSummary: List<String>,
        backupObservationSource: String?,
        stationAgeSeconds: Int?,
        stationName: String?,
    ): ClimaActual =
        actual.copy(
            dailyRain7d = emptyList(),
            // Estimated state: every station reading is cleared, only notices and sources are kept.
            currentSource = ForecastSource.ESTIMADO,
            ageSeconds = stationAgeSeconds,
            stationWarnings = observationSummary,
            backupSource = backupObservationSource,
            rainLastHourMm = null,
            rain24hMm = null,
            rain7dMm = null,
            rain7dPartialMm = null,
            rain7dPartial = false,
            rain7dPartialSince = null,
            stationName = stationName,
        )

    /**
     * Returns the rounded metric value nearest in time, not an index. Entries whose time fails to
     * parse or that have no value are skipped. A tie keeps the earlier entry. The result is
     * clamped to 0 or above, so 2.5 gives 3 and -0.4 gives 0.
     */
    fun findNearestHourIndex(
        times: List<String>,
        metricValues: List<Double>?,
        observedAtEpochSec: Long,
    ): Int? {
        if (metricValues.isNullOrEmpty() || times.isEmpty()) return null
        return times.mapIndexedNotNull { index, value ->
            val epoch = value.toEpochSeconds(WeatherConstants.appZone) ?: return@mapIndexedNotNull null
            val metric = metricValues
                .getOrNull(index)
                ?: return@mapIndexedNotNull null
            epoch to metric
        }
            .minByOrNull { (epoch, _) -> abs(epoch - observedAtEpochSec) }
            ?.let { (_, value) -> round(value).toInt().coerceAtLeast(0) }
    }

    /**
     * Order matters. `<br>` must become a newline before all tags are stripped, and the entity
     * pair for CR LF must be replaced before the single entities, so one break gives one newline,
     * not two.
     */
    fun stripHtml(input: String?): String {
        if (input == null || input.isBlank()) return ""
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
        // Humidity is clamped to 1–100 so ln never sees zero. For example, 20 °C at 50 % gives
        // gamma ≈ 1.340 − 0.693 = 0.647 and a dew point ≈ 9.3 °C.
        val gamma = temperatureC * 17.625 / (temperatureC + 243.04) +
            ln(humidityPercent.coerceIn(1.0, 100.0) / 100.0)
        return 243.04 * gamma / (17.625 - gamma)
    }

    fun applyState(
        base: ClimaActual,
        stationStatus: StatusReport,
        seriesStatus: DatosSerieLluvia,
    ): ClimaActual {
        val baseState = when (stationStatus) {
            NoStatus -> buildEstimatedClima(
                actual = base,
                observationSummary = emptyList(),
                backupObservationSource = null,
                stationAgeSeconds = null,
                stationName = null,
            )

            is ReadyState -> {
                val observation = stationStatus.observation
                val stationAgeSeconds = observation.ageSeconds

                when (observation.origin) {
                    IrradiancePower.MODELO -> buildEstimatedClima(
                        actual = base,
                        observationSummary = observation.notices,
                        backupObservationSource = observation.backupBy,
                        stationAgeSeconds = stationAgeSeconds,
                        stationName = observation.source,
                    )

                    IrradiancePower.ESTACION -> {
                        val stationTempC = observation.temperatureC
                        val stationHumidity = observation.humidityPct
                        val relativeHumidity = stationHumidity?.roundToInt()
                            ?.coerceIn(0, 100)
                            ?: base.relativeHumidity
                        // Both readings present: computed from the station. Both missing: the base
                        // value is kept. One missing: it is filled from base, where humidity is
                        // the already rounded relativeHumidity.
                        val dewPoint = when {
                            stationTempC != null && stationHumidity != null ->
                                dewPointCelsius(stationTempC, stationHumidity)

                            stationTempC == null && stationHumidity == null -> base.dewPoint
                            else ->
                                dewPointCelsius(stationTempC ?: base.temperature, relativeHumidity.toDouble())
                        }
                        val uvIndexLocal = observation.uv
                            ?.toDouble()
                            ?.let { round(it) }
                            ?.toInt()
                            ?.coerceAtLeast(0)
                            ?: base.uvIndex
                        // Summaries mentioning Ábrego or Niebla are kept as written. Any other
                        // summary is rebuilt with the station temperature, truncated toward zero,
                        // so 12.9 shows as 12.
                        val normalizedSummary = if (
                            base.summaryText.contains("Ábrego") ||
                            base.summaryText.contains("Niebla")
                        ) {
                            base.summaryText
                        } else {
                            "${base.skyState.description} con ${(stationTempC ?: base.temperature).toInt()}°C y sensación de ${base.feelsLike.toInt()}°C."
                        }
                        val stationSummarySegment = observation.rain1hMm?.let { liters ->
                            WeatherFormat.formatOneDecimal(liters) + " L/m² última hora"
                        }
                        // This check stops the rain segment being added twice when the summary
                        // already carries it.
                        val alertSynchronizedSummary = if (
                            stationSummarySegment != null &&
                            !normalizedSummary.contains("última hora")
                        ) {
                            // Trailing periods are collapsed to exactly one before appending, as
                            // in "… 11°C. 1,2 L/m² última hora."
                            val summaryWithTrailingPeriod = normalizedSummary.trimEnd('.') + "."
                            "$summaryWithTrailingPeriod $stationSummarySegment."
                        } else {
                            normalizedSummary
                        }

                        base.copy(
                            temperature = stationTempC ?: base.temperature,
                            relativeHumidity = relativeHumidity,
                            dewPoint = dewPoint,
                            uvIndex = uvIndexLocal,
                            summaryText = alertSynchronizedSummary,
                            currentSource = ForecastSource.ESTACION,
                            ageSeconds = stationAgeSeconds,
                            stationWarnings = observation.notices,
                            backupSource = observation.backupBy,
                            rainLastHourMm = observation.rain1hMm,
                            rain24hMm = observation.rain24hMm,
                            rain7dMm = observation.rain7dComplete,
                            rain7dPartialMm = observation.rain7dPartialMm,
                            rain7dPartial = observation.rain7dPartial,
                            rain7dPartialSince = observation.rain7dPartialSince,
                            stationName = observation.source,
                            radiationWm2 = observation.radiationWm2,
                            radiationOrigin = observation.radiationWm2?.let { IrradiancePower.ESTACION },
                        )
                    }
                }
            }
        }

        val rainSeries: List<PuntoLluviaDiaria> = when (seriesStatus) {
            NoSeries -> emptyList()
            is Ready -> {
                val series = seriesStatus.series
                // Only origin ordinal 0 yields daily points, with missing millimetres counted as
                // 0.0. Ordinal 1 yields none, and any other ordinal throws.
                when (series.origin.ordinal) {
                    0 -> series.days.map { day ->
                        PuntoLluviaDiaria(day.dia, day.mm ?: 0.0)
                    }

                    1 -> emptyList()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        return baseState.copy(dailyRain7d = rainSeries)
    }

    /**
     * Applies [applyState] to the current conditions and sets the radiation reading: from a fresh
     * station reading when there is one, otherwise from the hourly forecast.
     */
    fun applyForecastState(
        completo: TiempoValleCompleto,
        estado: StatusReport,
        seriesStatus: DatosSerieLluvia,
        ahora: Instant,
    ): TiempoValleCompleto {
        val actual = applyState(completo.actual, estado, seriesStatus)
        val observacion = (estado as? ReadyState)?.observation
        val pron = completo.pronosticoHorario
        // Station radiation is used only if the reading is from the station and fresh. Otherwise
        // this overrides the value applyState copied from the observation.
        val stationRad = observacion
            ?.takeIf { it.origin == IrradiancePower.ESTACION && it.fresh }
            ?.radiationWm2
        val rad = stationRad
            ?: android.support.v4.media.session.b_2.y(pron, ahora)?.radiacionWm2
        // Origin is null exactly when no radiation value came from either place.
        val source = if (stationRad != null) {
            IrradiancePower.ESTACION
        } else if (rad != null) {
            IrradiancePower.MODELO
        } else {
            null
        }
        val actualConRadiacion = actual.copy(
            radiationWm2 = rad,
            radiationOrigin = source,
        )

        // With a station reading, the station's own source line is moved to the front.
        val fuentesInfo = completo.fuentesInformacion.let { lineas ->
            if (estado is ReadyState && estado.observation.origin == IrradiancePower.ESTACION) {
                // filterNot drops any existing copy, so the station line appears once, at the
                // front.
                buildList {
                    add("Estación propia Bresser-49160 (valle de Karrantza)")
                    addAll(lineas.filterNot { it == "Estación propia Bresser-49160 (valle de Karrantza)" })
                }
            } else {
                lineas
            }
        }

        return TiempoValleCompleto(
            actual = actualConRadiacion,
            pronosticoHorario = pron,
            pronosticoCuartoHora = completo.pronosticoCuartoHora,
            pronosticoSemanal = completo.pronosticoSemanal,
            avisosActivos = completo.avisosActivos,
            dorrato = completo.dorrato,
            playaLaredo = completo.playaLaredo,
            instanteSincronizacion = completo.instanteSincronizacion,
            fuentesInformacion = fuentesInfo,
            lecturaCerroja = completo.lecturaCerroja,
        )
    }
}
