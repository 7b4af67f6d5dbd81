/*
 * Builds one DorratoValle of farm readings from an Open-Meteo weather response, an Open-Meteo air
 * response and a list of AEMET municipal days, all judged against the instant `ahora`. The hourly
 * arrays are first zipped by index into a list of LecturaHoraria, and most readings are then
 * derived from that list: from a time window around `ahora` or from the hour closest to it, found
 * with lecturaMasCercana. Other readings come from the `current` block or from the `daily` entry
 * whose date is today. Each reading is computed on its own, and missing inputs give either null or
 * an explicit SIN_DATOS reading with a grey light.
 */
package app.dorrato

import app.weather.CattleStressLevel
import app.weather.HarvestWindowStatus
import app.weather.IsoDateTimes
import app.weather.MaizeSowingEvaluator
import app.weather.PollenSlice
import app.weather.PollenSlices
import app.weather.RoadStatus
import app.weather.TrafficLightColor
import app.weather.WindDirection
import eus.ordunte.core.model.LecturaAire
import eus.ordunte.core.model.LecturaAlivioNocturno
import eus.ordunte.core.model.LecturaCumbres
import eus.ordunte.core.model.LecturaEstresVacuno
import eus.ordunte.core.model.LecturaHeladaNoche
import eus.ordunte.core.model.LecturaNieblaCampo
import eus.ordunte.core.model.LecturaPolen
import eus.ordunte.core.model.LecturaPrado
import eus.ordunte.core.model.LecturaSolHoy
import eus.ordunte.core.model.LecturaSumaTermica
import eus.ordunte.core.model.LecturaTraficoPrado
import eus.ordunte.core.model.LecturaVentanaSiega
import eus.ordunte.core.model.LecturaVientoCampo
import eus.ordunte.core.model.DorratoValle
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.network.dto.OpenMeteoAireRespuestaDto
import eus.ordunte.core.network.dto.OpenMeteoRespuestaDto
import java.time.Instant
import java.time.ZonedDateTime

/**
 * Arma [DorratoValle] a partir de las respuestas de Open-Meteo (tiempo y aire) y de la
 * previsión municipal de AEMET.
 *
 * Las lecturas instantáneas salen de la hora más cercana a `ahora`; helada, prado, siega y maíz
 * usan la serie horaria.
 */
object DorratoBuilder {

    /**
     * Every input may be empty or null. A null response yields an empty hourly list, and from
     * there null readings or SIN_DATOS ones, so the method returns a DorratoValle rather than
     * failing.
     */
    internal fun construirDorrato(
        respuesta: OpenMeteoRespuestaDto?,
        respuestaAire: OpenMeteoAireRespuestaDto?,
        ahora: Instant,
        diasMunicipioAemet: List<PronosticoDia>,
    ): DorratoValle {
        // One zone is used both to parse the series and to place `ahora`, so window bounds and
        // hour stamps compare on the same clock.
        val zona = IsoDateTimes.zone
        // The `time` array drives the indexing. Other arrays are read with getOrNull, so a shorter
        // array gives nulls instead of an exception. Hours whose stamp fails to parse are dropped,
        // so positions in `horas` need not match positions in the source arrays.
        val horas = respuesta?.hourly?.let { horaria ->
            horaria.time.indices.mapNotNull { i ->
                IsoDateTimes.parseZoned(horaria.time[i], zona)?.let { fecha ->
                    LecturaHoraria(
                        time = fecha,
                        temperatura = horaria.temperatura.getOrNull(i),
                        rocio = horaria.puntoRocio?.getOrNull(i),
                        lluvia = horaria.precipitacionMm.getOrNull(i),
                        humedadSuelo0a7 = horaria.humedadSuelo0a7?.getOrNull(i),
                        humedadSuelo7a28 = horaria.humedadSuelo7a28?.getOrNull(i),
                        temperaturaSuelo0 = horaria.temperaturaSuelo0cm?.getOrNull(i),
                        temperaturaSuelo6 = horaria.temperaturaSuelo6cm?.getOrNull(i),
                        cotaIsoCero = horaria.cotaNieveIsocero?.getOrNull(i),
                        vientoKmh = horaria.velocidadVientoKmH.getOrNull(i),
                        radiacion = horaria.radiacionOndaCortaWm2?.getOrNull(i),
                        visibilidad = horaria.visibilidadMetros?.getOrNull(i),
                    )
                }
            }
        } ?: emptyList()
        val pivote = ahora.atZone(zona)
        // Used as the dew point only when the coldest night hour has none of its own.
        val rocioActual = respuesta?.current?.puntoRocio
        // Before 09:00 the window is anchored to the previous day's noon. Either way it spans
        // 15 hours from 12:00, both ends inclusive. At 08:00 it covers 12:00 of the day before
        // to 03:00 today; at 10:00 it covers 12:00 today to 03:00 tomorrow.
        val amanecerAprox = if (pivote.hour < 9) pivote.toLocalDate().minusDays(1) else pivote.toLocalDate()
        val desde = amanecerAprox.atTime(12, 0).atZone(pivote.zone)
        // 12:00 plus 15 hours ends at 03:00 the next morning. Both filter bounds below are
        // inclusive, so the window holds 16 hourly stamps.
        val hastaNoche3am = desde.plusHours(15)
        // Antes de las 09:00 la noche que cuenta empezó el día anterior; se toma la hora más fría
        // de esa ventana.
        val noche = horas
            .filter { !it.time.isBefore(desde) && !it.time.isAfter(hastaNoche3am) }
            .minByOrNull { it.temperatura ?: Double.POSITIVE_INFINITY }
        // Null temperatures rank as +infinity in minByOrNull, so they are chosen only when every
        // hour in the window lacks one. In that case this is null and so is heladaNoche.
        val minimaNocheC = noche?.temperatura
        val rocioNocheC = noche?.rocio ?: rocioActual
        // Frost is flagged if the minimum is at or below 0 °C, or at or below 2 °C with the dew
        // point at or below 0 °C. For example, a minimum of 1.5 with dew −0.5 is flagged, and a
        // minimum of 1.5 with dew 0.5 is not. Without any dew point only the first test applies.
        val heladaNoche = when {
            minimaNocheC == null -> null
            rocioNocheC == null -> LecturaHeladaNoche(minimaNocheC <= 0.0, minimaNocheC, null)
            else -> LecturaHeladaNoche(
                minimaNocheC <= 0.0 || (minimaNocheC <= 2.0 && rocioNocheC <= 0.0),
                minimaC = minimaNocheC,
                rocioC = rocioNocheC,
            )
        }
        // With no `current` block the direction falls back to CALMA, and speed and gusts fall back
        // to 0.0.
        val vientoCardinal = respuesta?.current?.let { WindDirection.fromDegrees(it.direccionVientoGrados) } ?: WindDirection.CALMA
        val vientoKmh = respuesta?.current?.velocidadVientoKmH ?: 0.0
        val rachas = respuesta?.current?.rachaVientoKmH ?: 0.0
        // Flags south, south-east or south-west wind at 15 km/h or more. The whole reading is null
        // when `current` is missing.
        val vientoCampo = respuesta?.current?.let {
            LecturaVientoCampo(
                vientoCardinal in listOf(WindDirection.SUR, WindDirection.SURESTE, WindDirection.SUROESTE) && vientoKmh >= 15.0,
                velocidadKmH = vientoKmh,
                rachaKmH = rachas,
                direccion = vientoCardinal,
            )
        }
        // Both windows exclude their start and include their end: the past 24 h up to `ahora`, and
        // the next 48 h after it. A window that is empty, or that has any hour without rain, nulls
        // the whole prado reading.
        val lecturaHoraria = if (horas.isEmpty()) null else {
            val ventana24 = pivote.minusHours(24) to pivote
            val ventana48 = pivote to pivote.plusHours(48)
            val lluvia24 = horas.filter { it.time > ventana24.first && it.time <= ventana24.second }
            val lluvia48 = horas.filter { it.time > ventana48.first && it.time <= ventana48.second }
            val r24 = if (lluvia24.isEmpty() || lluvia24.any { it.lluvia == null }) null else lluvia24.sumOf { it.lluvia!! }
            val r48 = if (lluvia48.isEmpty() || lluvia48.any { it.lluvia == null }) null else lluvia48.sumOf { it.lluvia!! }
            // The first matching rule wins. For example, r24 = 2 and r48 = 0.5 gives "Siega
            // posible" at 14 km/h but "Espera a que oree" at 10 km/h. A missing `current` counts
            // as 0 km/h here.
            if (r24 == null || r48 == null) null else {
                // The nearest hour is taken from the whole series, so it can lie far from `ahora`
                // when the series does not cover it.
                val lecturaPivote = lecturaMasCercana(horas, pivote)
                val suelo0a7 = lecturaPivote?.humedadSuelo0a7
                val sueloAlto = suelo0a7 != null && suelo0a7 >= 0.35
                val semafora = when {
                    r24 >= 12.0 || sueloAlto -> "Barro: no entres con el carro"
                    r48 >= 3.0 -> "La hierba no seca"
                    r48 < 1.0 && vientoKmh >= 12.0 -> "Siega posible"
                    else -> "Espera a que oree"
                }
                LecturaPrado(semafora, r24, r48, suelo0a7)
            }
        }
        // Today's ISO date is matched against `daily.time`. If either time fails to format, the
        // `return@let null` leaves the outer let, so solHoy becomes null.
        val hoy = respuesta?.daily?.let { diarios ->
            val hoy = ahora.atZone(zona).toLocalDate().toString()
            diarios.time.indexOf(hoy).takeIf { it >= 0 }?.let { index ->
                val salida = diarios.salidaSol?.getOrNull(index)
                val puesta = diarios.puestaSol?.getOrNull(index)
                if (salida == null || puesta == null) null else {
                    LecturaSolHoy(
                        salidaTexto = IsoDateTimes.timeOfDay(salida) ?: return@let null,
                        puestaTexto = IsoDateTimes.timeOfDay(puesta) ?: return@let null,
                    )
                }
            }
        }
        // Only built when the European index is present. Dust is passed through as it is.
        val aire = respuestaAire?.current?.let { aire ->
            aire.indiceEuropeo?.let { aqi -> LecturaAire(aqi, aire.polvo) }
        }
        // Slices are kept in this fixed order, and any that PollenSlices.create returns as null
        // are left out.
        val pollenes = buildList<PollenSlice> {
            PollenSlices.create("gramíneas", respuestaAire?.current?.polenGramineas)?.let { add(it) }
            PollenSlices.create("aliso", respuestaAire?.current?.polenAliso)?.let { add(it) }
            PollenSlices.create("abedul", respuestaAire?.current?.polenAbedul)?.let { add(it) }
        }
        val polen = if (pollenes.isEmpty()) null else {
            // The title joins the names in order, for example "Polen de gramíneas · aliso" for two
            // slices.
            val titulo = if (pollenes.size == 1) {
                "Polen de " + pollenes.first().name
            } else {
                "Polen de " + pollenes.first().name + " · " + pollenes.drop(1).joinToString(" · ") { it.name }
            }
            val detalle = pollenes.joinToString(" · ") { "${it.name} ${it.level}" }
            // El nivel más alto según el orden de la escala de niveles.
            val dominante = pollenes.maxBy { PollenSlices.levels.indexOf(it.level).coerceAtLeast(0) }
            // True only when grasses are the single slice present.
            val soloGramineas = pollenes.size == 1 && pollenes.first().name == "gramíneas"
            LecturaPolen(titulo, dominante.level, detalle, dominante.value, soloGramineas)
        }
        // Freezing level at the nearest hour, truncated to whole metres.
        val nieveCotaM = lecturaMasCercana(horas, pivote)?.cotaIsoCero?.toInt()
        // Cota de nieve mínima que da AEMET para hoy en el municipio.
        val nieveCotaAemetM = diasMunicipioAemet
            .firstOrNull { it.fecha == ahora.atZone(zona).toLocalDate().toString() }
            ?.cotaNieveMinimaMetros
        val lecturaPivote = lecturaMasCercana(horas, pivote)
        // Same past-24 h window and null rule as in the prado block: any hour without rain makes
        // the total null.
        val lluvia24 = horas.filter { it.time > pivote.minusHours(24) && it.time <= pivote }
        val lluvia24Mm = if (lluvia24.isEmpty() || lluvia24.any { it.lluvia == null }) null else lluvia24.sumOf { it.lluvia!! }
        // Strictly after `ahora` and up to 72 h ahead. Sorting matters because the dry-hour count
        // below reads the list from its start.
        val proximas72 = horas
            .filter { it.time.isAfter(pivote) && !it.time.isAfter(pivote.plusHours(72)) }
            .sortedBy { it.time }
        // True when the night dew point is within 1 °C of the night minimum. For example, a
        // minimum of 3.0 with dew 2.5 gives true. It is null when there is no frost reading or it
        // has no dew point.
        val rocioControlado = heladaNoche?.let { helada ->
            helada.rocioC?.let { rocio -> rocio <= helada.minimaC + 1.0 }
        }
        // Looks ten days ahead. The result is null if that span is empty or any hour lacks a
        // temperature. Otherwise it is true if any hour is at or below 0 °C.
        val próximos10Dias = horas.filter { it.time.isAfter(pivote) && !it.time.isAfter(pivote.plusDays(10)) }
        val heladaProximos10Dias = when {
            próximos10Dias.isEmpty() -> null
            próximos10Dias.any { it.temperatura == null } -> null
            else -> próximos10Dias.any { (it.temperatura ?: 99.0) <= 0.0 }
        }
        // Either snow line may be null independently.
        val cumbres = LecturaCumbres(nieveCotaM, nieveCotaAemetM)

        val suelo0a7 = lecturaPivote?.humedadSuelo0a7
        val suelo7a28 = lecturaPivote?.humedadSuelo7a28
        // SIN_DATOS is used only when rain, shallow soil and deep soil are all missing. Any one of
        // them is enough to grade the track.
        val barro = when {
            lluvia24Mm == null && suelo0a7 == null && suelo7a28 == null -> LecturaTraficoPrado(
                RoadStatus.SIN_DATOS, TrafficLightColor.GRIS, "SIN DATOS", "Falta lluvia reciente y humedad de suelo", null, null, null,
            )
            else -> {
                // `&&` binds tighter than `||`, so each moisture test only applies when its own
                // value is present. Either layer at 0.35 or above counts as high.
                val humedadAlta = suelo7a28 != null && suelo7a28 >= 0.35 || suelo0a7 != null && suelo0a7 >= 0.35
                val spec = when {
                    // 12 mm or more, or high moisture, gives BARRO; 6 mm or more gives PRECAUCION.
                    // For example, 8 mm with soil at 0.30 gives PRECAUCION.
                    lluvia24Mm != null && lluvia24Mm >= 12.0 || humedadAlta ->
                        Triple(RoadStatus.BARRO, "BARRO", "Barro: no entres con el carro")
                    lluvia24Mm != null && lluvia24Mm >= 6.0 ->
                        Triple(RoadStatus.PRECAUCION, "PRECAUCIÓN", "Precaución: el suelo aún carga agua")
                    else -> Triple(RoadStatus.TRANSITABLE, "TRANSITABLE", "Suelo firme: rodada transitable")
                }
                LecturaTraficoPrado(
                    estado = spec.first,
                    color = when (spec.first) {
                        RoadStatus.TRANSITABLE -> TrafficLightColor.VERDE
                        RoadStatus.PRECAUCION -> TrafficLightColor.AMBAR
                        RoadStatus.BARRO -> TrafficLightColor.ROJO
                        RoadStatus.SIN_DATOS -> TrafficLightColor.GRIS
                    },
                    etiqueta = spec.second,
                    frase = spec.third,
                    lluviaUltimas24hMm = lluvia24Mm,
                    humedadSuelo0a7 = suelo0a7,
                    humedadSuelo7a28 = suelo7a28,
                )
            }
        }
        // Unlike vientoKmh above, this stays null when `current` is missing, so the siega reading
        // can show the speed as absent.
        val vientoActual = respuesta?.current?.velocidadVientoKmH
        val radiacionActual = lecturaPivote?.radiacion
        val siega = when {
            // Any future hour without rain data gives SIN_DATOS, as does having no future hours at
            // all.
            proximas72.isEmpty() || proximas72.any { it.lluvia == null } -> LecturaVentanaSiega(
                HarvestWindowStatus.SIN_DATOS, TrafficLightColor.GRIS, "SIN DATOS", "Falta serie de lluvia futura", null, null, vientoActual, radiacionActual,
                rocioFuerte = rocioControlado,
            )
            else -> {
                val canal = proximas72.map { it.lluvia!! }
                // Counts dry hours, below 0.1 mm, running from the first future hour until the
                // first wet one.
                val horasSecas = canal.takeWhile { it < 0.1 }.size
                // Sums the first 48 entries, or fewer if the series runs out sooner.
                val lluvia48 = canal.take(48).sum()
                // A missing wind speed counts as not windy.
                val viento = vientoActual?.let { it >= 12.0 } ?: false
                // The rules are tested in order, so heavy rain overrides everything else.
                // FAVORABLE needs all 72 future hours dry. For example, 30 dry hours with 0.4 mm
                // and 15 km/h gives the MARGINAL "48 h casi secas" verdict.
                val spec = when {
                    lluvia48 >= 3.0 -> Triple(HarvestWindowStatus.DESFAVORABLE, "DESFAVORABLE", "La hierba no seca")
                    horasSecas < 24 -> Triple(
                        HarvestWindowStatus.DESFAVORABLE, "DESFAVORABLE", "Ventana corta: no da para orear hierba. Prioriza ensilado.",
                    )
                    lluvia48 < 1.0 && viento && horasSecas >= 72 -> Triple(
                        HarvestWindowStatus.FAVORABLE, "FAVORABLE", "Siega posible: 48 h casi secas y viento que orea",
                    )
                    lluvia48 < 1.0 && viento -> Triple(
                        HarvestWindowStatus.MARGINAL, "MARGINAL", "48 h casi secas: cabe ensilado, no la hierba de tres días",
                    )
                    else -> Triple(HarvestWindowStatus.MARGINAL, "MARGINAL", "Espera a que oree")
                }
                LecturaVentanaSiega(
                    estado = spec.first,
                    color = when (spec.first) {
                        // Exhaustive over HarvestWindowStatus, just as the road colours are over
                        // RoadStatus.
                        HarvestWindowStatus.FAVORABLE -> TrafficLightColor.VERDE
                        HarvestWindowStatus.MARGINAL -> TrafficLightColor.AMBAR
                        HarvestWindowStatus.DESFAVORABLE -> TrafficLightColor.ROJO
                        HarvestWindowStatus.SIN_DATOS -> TrafficLightColor.GRIS
                    },
                    etiqueta = spec.second,
                    frase = spec.third,
                    horasSecasSeguidas = horasSecas,
                    lluviaProximas48hMm = lluvia48,
                    vientoKmH = vientoActual,
                    radiacionWm2 = radiacionActual,
                    rocioFuerte = rocioControlado,
                )
            }
        }
        // Every input is passed as it stands, possibly null. The rain list may hold nulls for
        // hours without data.
        val maiz = MaizeSowingEvaluator.evaluate(
            tempSuelo6Cm = lecturaPivote?.temperaturaSuelo6,
            tempSuelo0Cm = lecturaPivote?.temperaturaSuelo0,
            helada = heladaProximos10Dias,
            fecha = ahora.atZone(zona).toLocalDate(),
            lluvia24hMm = lluvia24Mm,
            moistureSoil0_7cm = lecturaPivote?.humedadSuelo0a7,
            moistureSoil7_28cm = lecturaPivote?.humedadSuelo7a28,
            lluviaProximasHoras = proximas72.map { it.lluvia },
        )
        // Each day contributes max(0, (min + max) / 2 − 10). For example, min 8 and max 20 give 4.
        // Days missing either value are skipped, and zip stops at the shorter array.
        val termica = respuesta?.daily?.let { diarios ->
            val rango = diarios.temperaturaMin.zip(diarios.temperaturaMax).mapNotNull { (min, max) ->
                min?.toDouble()?.let { mn -> max?.toDouble()?.let { mx -> ((mn + mx) / 2 - 10.0).coerceAtLeast(0.0) } }
            }
            // The total is null only when no day qualified, and in that case the mean is null too.
            val suma = if (rango.isEmpty()) null else rango.sum()
            val media = if (suma == null || rango.isEmpty()) null else suma / rango.size
            // The mean per counted day sets the light: below 4 is red, below 8 is amber, otherwise
            // green. The label and phrase below use the same thresholds.
            val estado = when {
                media == null -> TrafficLightColor.GRIS
                media < 4.0 -> TrafficLightColor.ROJO
                media < 8.0 -> TrafficLightColor.AMBAR
                else -> TrafficLightColor.VERDE
            }
            val etiqueta = when {
                media == null -> "SIN DATOS"
                media < 4.0 -> "FRESCO"
                media < 8.0 -> "JUSTO"
                else -> "HAY CALOR"
            }
            val frase = when {
                media == null -> "Sin serie de calor"
                media < 4.0 -> "Poco calor: el maíz avanza despacio"
                media < 8.0 -> "Calor justo para el maíz"
                else -> "Hay calor para que el maíz tire"
            }
            // 10.0 is the same base subtracted from each day's mean above.
            LecturaSumaTermica(suma, rango.size, 10.0, estado, etiqueta, frase)
        }
        val estrésVacuno = respuesta?.current?.let { actual ->
            val temperatura = actual.temperatura
            val hr = actual.humedad
            if (temperatura == null || hr == null) null else {
                // Humidity is clamped to 0–100 before entering the formula.
                val hrEsperada = hr.coerceIn(0, 100)
                // Índice de temperatura y humedad (THI).
                val escalado = temperatura * 1.8
                // With T = 25 °C and 60 %: the scaled value is 45, (45 − 26) × (0.55 − 0.33) =
                // 4.18, so THI = 32 + 45 − 4.18 = 72.82, which gives ESTRÉS.
                val thi = 32.0 + escalado - (escalado - 26.0) * (0.55 - hrEsperada * 0.0055)
                val spec = when {
                    thi >= 80.0 -> Triple(
                        CattleStressLevel.SEVERO, "SEVERO", "Calor severo: sombra y agua no son opcionales",
                    )
                    thi >= 72.0 -> Triple(
                        CattleStressLevel.ESTRES, "ESTRÉS", "El ambiente aprieta en establo: vigilar ventilación y bebederos",
                    )
                    thi >= 68.0 -> Triple(
                        CattleStressLevel.AVISO, "AVISO", "El ambiente aprieta: vigilar ventilación y bebederos",
                    )
                    else -> Triple(CattleStressLevel.NORMAL, "NORMAL", "Ambiente confortable para vacuno")
                }
                LecturaEstresVacuno(
                    estado = spec.first,
                    color = when (spec.first) {
                        CattleStressLevel.NORMAL -> TrafficLightColor.VERDE
                        CattleStressLevel.AVISO -> TrafficLightColor.AMBAR
                        // SEVERO and ESTRÉS share the red light and differ only in label and
                        // phrase.
                        CattleStressLevel.SEVERO, CattleStressLevel.ESTRES -> TrafficLightColor.ROJO
                        CattleStressLevel.SIN_DATOS -> TrafficLightColor.GRIS
                    },
                    etiqueta = spec.second,
                    frase = spec.third,
                    indice = thi,
                )
            }
        } ?: LecturaEstresVacuno(CattleStressLevel.SIN_DATOS, TrafficLightColor.GRIS, "SIN DATOS", "Faltan temperatura o humedad", null)
        // Today's minimum from the daily block, matched by ISO date like solHoy. It is null if the
        // day or its value is absent.
        val minimaHoyC = respuesta?.daily?.let { diarios ->
            val hoy = ahora.atZone(zona).toLocalDate().toString()
            diarios.time.indexOf(hoy).takeIf { it >= 0 }?.let { diarios.temperaturaMin.getOrNull(it) }
        }?.toDouble()
        val alivioNocturno = minimaHoyC?.let {
            // A minimum of exactly 20.0 °C already counts as a night without rest.
            val riesgo = it >= 20.0
            LecturaAlivioNocturno(
                nocheSinDescanso = riesgo,
                color = if (riesgo) TrafficLightColor.AMBAR else TrafficLightColor.VERDE,
                frase = if (riesgo) "Noche sin descanso: estrés acumulado" else "Noche fresca: recuperación térmica completa",
                minimaC = it,
            )
        }
        // Visibility at the nearest hour, truncated to whole metres.
        val alturaControladaM = lecturaPivote?.visibilidad?.toInt()
        // A fog reading exists only below 4000 m of visibility. Otherwise the field is null.
        val niebla = alturaControladaM
            ?.takeIf { it < 4_000 }
            ?.let { LecturaNieblaCampo(visibilidadMetros = it) }
        // Every field here except cumbres, trafico, ventanaSiega and maiz can be null, depending
        // on the inputs.
        return DorratoValle(
            heladaNoche = heladaNoche,
            prado = lecturaHoraria,
            vientoCampo = vientoCampo,
            solHoy = hoy,
            aire = aire,
            polen = polen,
            cumbres = cumbres,
            trafico = barro,
            ventanaSiega = siega,
            maiz = maiz,
            sumaTermica = termica,
            estresVacuno = estrésVacuno,
            alivioNocturno = alivioNocturno,
            nieblaCampo = niebla,
        )
    }

    /** Lectura horaria más próxima a [pivote]. */
    fun lecturaMasCercana(horas: List<LecturaHoraria>, pivote: ZonedDateTime): LecturaHoraria? =
        horas.minByOrNull { kotlin.math.abs(it.time.toEpochSecond() - pivote.toEpochSecond()) }
}
