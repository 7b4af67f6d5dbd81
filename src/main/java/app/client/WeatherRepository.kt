package app.client

import app.station.StationResultTs
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather.ForecastSource
import app.weather.IsoDateTimes
import app.weather.LoadState
import app.weather.NoSeries
import app.weather.NoStatus
import app.weather.Ready
import app.weather.StatusReport
import app.weather.SystemAlert
import app.weather.ValleyNowcast
import app.dorrato.DorratoBuilder
import estado.reducirMicroclima
import eus.ordunte.core.database.dao.AvisosDao
import eus.ordunte.core.database.dao.ClimaDao
import eus.ordunte.core.database.dao.EmisionAvisosDao
import eus.ordunte.core.database.dao.MareasDao
import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.LecturaCerrojaEntity
import eus.ordunte.core.database.entity.MareaEntity
import eus.ordunte.core.database.entity.DorratoCampoEntity
import eus.ordunte.core.database.entity.PlayaParteEntity
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import eus.ordunte.core.database.entity.PronosticoHorarioEntity
import eus.ordunte.core.model.AvisoMeteorologico
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.LecturaCumbres
import eus.ordunte.core.model.MareaPunto
import eus.ordunte.core.model.DorratoValle
import eus.ordunte.core.model.PartePlayaAemet
import eus.ordunte.core.model.PrediccionPlayaLaredo
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.model.PronosticoHora
import eus.ordunte.core.model.PronosticoPeriodo
import eus.ordunte.core.model.PuntoLluviaDiaria
import eus.ordunte.core.model.TiempoValleCompleto
import eus.ordunte.core.network.dto.LecturaCerrojaDto
import eus.ordunte.core.network.dto.SerieLluviaDto
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import mapeo.aLecturaCerroja
import mapeo.aSerieLluvia
import app.network.WeatherClient
import remoto.FuenteRemota

/**
 * Repositorio de los datos del tiempo del valle: clima actual, pronósticos, avisos,
 * dorrato de campo, parte de playa, mareas, serie de lluvia y lectura de la cerroja.
 */
class WeatherRepository(
    internal val climaDao: ClimaDao,
    internal val avisosDao: AvisosDao,
    internal val mareasDao: MareasDao,
    internal val emisionAvisosDao: EmisionAvisosDao,
) {
    private val clienteHttp = WeatherClient()
    internal val fuenteRemota = FuenteRemota(clienteHttp)
    /**
     * Unknown keys in stored JSON are skipped so that rows written with extra fields still decode.
     */
    internal val jsonCodec = Json { ignoreUnknownKeys = true }
    private val reloj: () -> Instant = { Instant.now() }

    // Estado reactivo del dorrato y de la serie de lluvia.
    internal val estadoDorrato = MutableStateFlow<StatusReport>(NoStatus)
    internal val estadoLluvia = MutableStateFlow<LoadState>(NoSeries)
    // Instantánea del modo visitante: no se guarda en Room.
    internal val fuenteVisitante = MutableStateFlow<InstantaneaVisitanteMemoria?>(null)
    // null = todavía no hay nota.
    private val notaPublicada = MutableStateFlow<String?>(null)

    // Mutex para evitar condiciones de carrera en solicitudes concurrentes.
    private val mutexActualizacion = Mutex()
    // Json para las respuestas de red (lectura de la cerroja y serie de lluvia).
    private val jsonRed = Json {
        ignoreUnknownKeys = true
        // With coerceInputValues, a null or unknown enum value for a non-null field with a default
        // takes the default instead of failing.
        coerceInputValues = true
    }

    private var ultimaActualizacionMs = 0L
    private var ultimaLecturaLluviaMs  = 0L   // anti-ráfaga de la serie de lluvia (5 min)
    private var claveRechazada         = false
    private var etagCampo:   String? = null   // etag del dorrato (tiempo/ahora).
    private var etagLluvia:  String? = null   // etag de la serie de lluvia.
    private var etagCerroja:    String? = null   // etag de la cerroja. null = caída.

    /**
     * Sincroniza el tiempo del área bajo el cerrojo común y devuelve los avisos que aún no se
     * notificaron. Cualquier fallo, salvo la cancelación, vuelve como fallo.
     */
    suspend fun obtenerListaAvisos(area: AreaKind, coords: Coordinates?): Result<List<SystemAlert>> =
        PlayaMapper.mutex.withLock {
            try {
                Result.success(collectCoroutine(this, area, coords ?: WeatherClient.DEFAULT_LOCATION))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Resume avisos, riesgo de helada nocturna y lluvia inminente a partir del caché.
     * `null` si no hay clima, ni pronóstico horario, ni avisos guardados.
     */
    suspend fun cargarPronostico(): ValleyNowcast? {
        val climaActual = climaDao.obtenerClimaActualDirecto()
        val pronosticoHorario = climaDao.obtenerPronosticoHorarioDirecto()
        val avisos = avisosDao.obtenerAvisosDirecto()
        // Returns null only when all three caches are empty. Any one of them is enough to build a
        // nowcast.
        if (climaActual == null && pronosticoHorario.isEmpty() && avisos.isEmpty()) return null
        val horas = pronosticoHorario.map {
            PronosticoHora(it.horaTexto, it.timestampSegundos, it.temperatura,
                it.sensacionTermica, it.probabilidadPrecipitacion, it.precipitacionMm,
                it.estadoCielo, it.velocidadVientoKmH, it.direccionViento,
                it.rachaVientoKmH, it.cotaNieveMetros, it.humedadRelativa, it.indiceUV,
                it.puntoRocio, it.visibilidadMetros, it.presionHPa, it.nubosidadPct,
                it.radiacionWm2)
        }
        val avisosActivos = avisos.map {
            AvisoMeteorologico(it.id, it.titulo, it.descripcion, it.nivel, it.tipoFenomeno,
                it.fechaInicio, it.fechaFin, it.zonaAfectada)
        }
        val heladaNoche =
            parsearDorrato(climaDao.obtenerDorratoCampoDirecto())?.heladaNoche?.probable == true
        // Lluvia en las próximas tres horas: cielo de precipitación, más de 0,2 mm o probabilidad >= 40 %.
        val lluviaProxima = horas.take(3).any {
            it.estadoCielo.esPrecipitacion() || it.precipitacionMm > 0.2 || it.probabilidadPrecipitacion >= 40
        }
        return ValleyNowcast(avisosActivos, heladaNoche, lluviaProxima)
    }

    /**
     * Arma el `TiempoValleCompleto` a partir de las filas guardadas. La ubicación de visitante
     * no lleva avisos, cerroja, parte de playa ni mareas.
     */
    fun construirTiempoValleCompleto(
        clima: ClimaActualEntity,
        horarias: List<PronosticoHorarioEntity>,
        cuartoHorarias: List<PronosticoCuartoHoraEntity>,
        diarias: List<PronosticoDiarioEntity>,
        avisos: List<AvisoMeteorologicoEntity>,
        cerroja: LecturaCerrojaEntity?,
        mareas: List<MareaEntity>,
        aemet: PlayaParteEntity?,
        campo: DorratoCampoEntity?
    ): TiempoValleCompleto {
        // Visitor mode depends on an exact match of the stored location label.
        val esVisitante = clima.ubicacionValle == "Ubicaci\u00f3n visitante"
        val climaActual = ClimaActual(
            clima.temperatura, clima.sensacionTermica, clima.estadoCielo, clima.humedadRelativa,
            clima.vientoVelocidadKmH, clima.vientoDireccion, clima.rachaMaximaKmH, clima.presionHPa,
            clima.puntoRocio, clima.indiceUV.takeIf { uv -> uv >= 0 }, clima.resumenTexto,
            clima.ubicacionValle, clima.barrioReferencia, clima.lluviaUltimas48hMm,
            clima.lluviaDiaria7dJson?.let {
                runCatching { jsonCodec.decodeFromString(ListSerializer(PuntoLluviaDiaria.serializer()), it) }.getOrNull()
            } ?: emptyList(),
            ForecastSource.ESTIMADO, null, emptyList(), null, null, null, null, null,
            false, null, null, null, null
        )
        val pronosticoHorario = horarias.map {
            PronosticoHora(it.horaTexto, it.timestampSegundos, it.temperatura, it.sensacionTermica,
                it.probabilidadPrecipitacion, it.precipitacionMm, it.estadoCielo,
                it.velocidadVientoKmH, it.direccionViento, it.rachaVientoKmH, it.cotaNieveMetros,
                it.humedadRelativa, it.indiceUV, it.puntoRocio, it.visibilidadMetros, it.presionHPa,
                it.nubosidadPct, it.radiacionWm2)
        }
        val pronosticoCuartoHorario = cuartoHorarias.map {
            PronosticoCuartoHora(it.horaTexto, it.timestampSegundos, it.temperatura, it.precipitacionMm)
        }
        val pronosticoDiario = diarias.map {
            // A malformed periodosJson only empties that day's periods, and the day is still kept.
            val periodos = try {
                jsonCodec.decodeFromString(
                    ListSerializer(PronosticoPeriodo.serializer()),
                    it.periodosJson
                )
            } catch (_: Exception) { emptyList() }
            PronosticoDia(it.fecha, it.diaSemana, it.temperaturaMinima, it.temperaturaMaxima,
                it.humedadMinima, it.humedadMaxima, it.probabilidadLluviaMaxima,
                it.cotaNieveMinimaMetros, it.estadoCieloPrincipal, it.indiceUVMaximo, periodos,
                it.precipitacionSumaMm)
        }
        val avisosActivos = if (esVisitante) emptyList() else avisos.map {
            AvisoMeteorologico(it.id, it.titulo, it.descripcion, it.nivel, it.tipoFenomeno,
                it.fechaInicio, it.fechaFin, it.zonaAfectada)
        }
        val lecturaCerroja = if (esVisitante) null else toLecturaCerroja(cerroja)
        val instante = Instant.ofEpochMilli(clima.instanteGuardadoEpoch)
        // Solo vale el dorrato guardado junto a este mismo clima; si no, se estima con el pronóstico diario.
        val dorrato = parsearDorrato(
            campo?.takeIf { it.instanteGuardadoEpoch == clima.instanteGuardadoEpoch }
        ) ?: DorratoBuilder.construirDorrato(null, null, instante, pronosticoDiario)
        // Today is taken in the valley zone as an ISO yyyy-MM-dd string to match fecha. If no day
        // matches, the microclimate's own snow line is kept.
        val hoy = LocalDate.now(IsoDateTimes.zone).toString()
        val diaHoy = pronosticoDiario.firstOrNull { it.fecha == hoy }
        // La cota de nieve del pronóstico de hoy sustituye a la del dorrato.
        val campoFinal = dorrato.copy(
            cumbres = LecturaCumbres(
                dorrato.cumbres.isoCeroMetros,
                if (diaHoy != null) diaHoy.cotaNieveMinimaMetros else dorrato.cumbres.cotaNieveMetros
            )
        )
        // El parte de playa solo cuenta si se guardó hoy.
        val partePlaya = if (!esVisitante && aemet != null &&
            Instant.ofEpochMilli(aemet.instanteGuardadoEpoch).atZone(IsoDateTimes.zone).toLocalDate() ==
            LocalDate.now(IsoDateTimes.zone)
        ) {
            PartePlayaAemet(aemet.nombre, aemet.fechaIso, aemet.estadoCieloManana, aemet.estadoCieloTarde,
                aemet.temperaturaMax, aemet.temperaturaAgua, aemet.oleajeManana, aemet.oleajeTarde,
                aemet.vientoManana, aemet.vientoTarde, aemet.sensacionTermica, aemet.indiceUv)
        } else null
        val mareasMapeadas = if (esVisitante) emptyList() else mareas.map {
            MareaPunto(it.horaTexto, it.alturaMetros, it.esPleamar)
        }
        val prediccionPlaya = PrediccionPlayaLaredo(
            partePlaya?.nombre ?: PrediccionPlayaLaredo().nombrePlaya,
            partePlaya?.estadoCieloManana,
            partePlaya?.estadoCieloTarde,
            partePlaya?.temperaturaMax,
            partePlaya?.temperaturaAgua,
            partePlaya?.oleajeManana,
            partePlaya?.oleajeTarde,
            partePlaya?.vientoManana,
            partePlaya?.vientoTarde,
            partePlaya?.sensacionTermicaDescriptiva,
            partePlaya?.indiceUvPlaya,
            mareasMapeadas,
            if (mareasMapeadas.isNotEmpty())
                "Instituto Hidrogr\u00e1fico \u00b7 ${"Bilbao".trim().ifBlank { "Bilbao" }}" else null)
        // Fuentes que de verdad aportan datos al paquete.
        val hayPeriodos = !esVisitante && pronosticoDiario.any { it.periodos.isNotEmpty() }
        // AEMET is credited only if it contributed periods, alerts or a beach report. Open-Meteo
        // is always listed.
        val usaAemet = !esVisitante &&
            (hayPeriodos || avisosActivos.isNotEmpty() || prediccionPlaya.hasData)
        val hayCerroja = lecturaCerroja != null
        val hayMareas = prediccionPlaya.mareasHoy.isNotEmpty()
        val hayCopernico = campoFinal.aire != null || campoFinal.polen != null
        val fuentes = buildList {
            if (usaAemet) add("AEMET")
            add("Open-Meteo (AROME HD y M\u00e9t\u00e9o-France seamless)")
            if (hayCopernico) add("Cop\u00e9rnico")
            if (hayCerroja) add("Cerroja (Euskalmet C065 v\u00eda nomad)")
            if (hayMareas) add("Instituto Hidrogr\u00e1fico de la Marina")
        }
        return TiempoValleCompleto(
            climaActual,
            pronosticoHorario,
            pronosticoCuartoHorario,
            pronosticoDiario,
            avisosActivos,
            campoFinal,
            prediccionPlaya,
            clima.instanteGuardadoEpoch,
            fuentes,
            lecturaCerroja
        )
    }

    // Refresca el dorrato de campo y la serie de lluvia, con anti-ráfaga de 50 s
    // (salvo forzar) y Mutex anti-carrera.
    suspend fun actualizarDorratoCampo(forzar: Boolean) {
        mutexActualizacion.withLock {
            val ahora = System.currentTimeMillis()

            // 50_000 ms is 50 s. The time is recorded before the request, so a failed fetch also
            // waits out the 50 s unless forzar is set.
            if (forzar || ultimaActualizacionMs == 0L || ahora - ultimaActualizacionMs !in 0L until 50_000L) {
                ultimaActualizacionMs = ahora

                val resultado = fuenteRemota.weatherClient.fetchStation(etagCampo)
                // The reducer gets the previous state, etag and rejected-key flag, and its result
                // replaces all three.
                val sincronizacion = reducirMicroclima(
                    MemoriaEstacion(estadoDorrato.value, etagCampo, claveRechazada),
                    resultado,
                    { cuerpo: String -> jsonRed.parseToJsonElement(cuerpo) }
                )
                etagCampo = sincronizacion.etag
                claveRechazada = sincronizacion.claveRechazada
                estadoDorrato.value = sincronizacion.estado
                // The rain series is refreshed only when the microclimate passes its 50 s check,
                // inside the same lock, and it still applies its own 5 min rule using the same
                // instant.
                actualizarSerieLluvia(ahora)
            }
        }
    }

    /**
     * Refresca la serie de lluvia; si ya hay serie y se pidió hace menos de 5 min, no hace nada.
     */
    suspend fun actualizarSerieLluvia(ahoraMs: Long) {
        val ultima = ultimaLecturaLluviaMs
        // Throttling applies only while a series is available: 300_000 ms is 5 min, and 0 means no
        // request yet. With NoSeries every call goes to the network.
        if (estadoLluvia.value is Ready && ultima != 0L && ahoraMs - ultima in 0L until 300_000L) return
        // The timestamp is stored before the request, so a failed request also starts the 5 min
        // window, though that window only blocks once a series exists.
        ultimaLecturaLluviaMs = ahoraMs
        val resultado = fuenteRemota.weatherClient.fetchRainSeries(etagLluvia, 7)
        var sincronizacion = MemoriaSerieLluvia(estadoLluvia.value, etagLluvia, claveRechazada)
        when (resultado) {
            is StationResultTs.Success -> {
                val serie = runCatching {
                    aSerieLluvia(
                        jsonRed.decodeFromString(SerieLluviaDto.serializer(), resultado.body)
                    )
                }.getOrNull()
                // Bad JSON, or a null from the conversion, drops the series and forgets the
                // etag but keeps the rejected-key flag.
                sincronizacion = if (serie == null) {
                    MemoriaSerieLluvia(NoSeries, null, sincronizacion.claveRechazada)
                } else {
                    MemoriaSerieLluvia(Ready(serie), resultado.etag, false)
                }
            }
            // Fallo transitorio o sin cambios: se conserva el estado y el etag.
            StationResultTs.Empty, StationResultTs.Unavailable, StationResultTs.NotModified -> Unit
            // These answers are treated as lasting: the series is cleared and the etag is
            // forgotten instead of kept.
            StationResultTs.Unauthorized, is StationResultTs.RateLimited ->
                sincronizacion = MemoriaSerieLluvia(NoSeries, null, resultado == StationResultTs.Unauthorized)
        }
        etagLluvia = sincronizacion.etag
        // This only ever raises the flag. A result with claveRechazada false leaves it as it
        // was, so a successful series does not clear a previous rejection.
        if (sincronizacion.claveRechazada) {
            claveRechazada = true
        }
        estadoLluvia.value = sincronizacion.estado
    }

    /**
     * Devuelve la lectura de la cerroja: la cacheada si tiene menos de 50 min; si no, la pide a la red.
     */
    suspend fun obtenerLecturaCerroja(): ResultadoSyncCerroja {
        val lecturaCacheada = climaDao.obtenerLecturaCerrojaDirecto()
        // 3_000_000 ms is 50 min. A fresh cached reading is returned with false and the current
        // etag, and no request is made.
        if (lecturaCacheada != null && System.currentTimeMillis() - lecturaCacheada.instanteGuardadoEpoch in 0L until 3_000_000L) {
            return ResultadoSyncCerroja(toLecturaCerroja(lecturaCacheada), false, etagCerroja)
        }

        val resultado = fuenteRemota.weatherClient.fetchCerroja(etagCerroja)
        // This is converted before the request so a transient failure can serve it even when it is
        // older than 50 min.
        val lecturaCache = toLecturaCerroja(lecturaCacheada)
        val etagPrevio = etagCerroja
        val sincronizacion = when (resultado) {
            is StationResultTs.Success -> {
                val lectura = runCatching {
                    aLecturaCerroja(jsonRed.decodeFromString(LecturaCerrojaDto.serializer(), resultado.body))
                }.getOrNull()
                // An undecodable body yields a null reading and drops the etag, although the
                // call itself succeeded.
                ResultadoSyncCerroja(lectura, true, if (lectura != null) resultado.etag else null)
            }
            // Fallo transitorio o sin cambios: se sirve el caché y se conserva el etag.
            StationResultTs.Empty, StationResultTs.Unavailable, StationResultTs.NotModified,
            is StationResultTs.RateLimited, StationResultTs.Unauthorized ->
                ResultadoSyncCerroja(lecturaCache, false, etagPrevio)
        }
        etagCerroja = sincronizacion.etag
        return sincronizacion
    }

    /** Parsea el JSON del dorrato persistido. null = sin fila, JSON vacío o ilegible. */
    fun parsearDorrato(entidadMicro: DorratoCampoEntity?): DorratoValle? {
        // A blank JSON returns null without attempting to decode.
        if (entidadMicro == null || entidadMicro.json.isBlank()) return null
        return try {
            jsonCodec.decodeFromString(DorratoValle.serializer(), entidadMicro.json)
        } catch (e: Exception) {
            null
        }
    }

    private fun toLecturaCerroja(entidadCerroja: LecturaCerrojaEntity?): LecturaCerroja? {
        if (entidadCerroja == null) return null
        return LecturaCerroja(
            temperaturaC = entidadCerroja.temperaturaC,
            precipitacionMm = entidadCerroja.precipitacionMm,
            humedadPct = entidadCerroja.humedadPct,
            cotaMetros = entidadCerroja.cotaMetros,
            horaTexto = entidadCerroja.horaTexto
        )
    }

    /** Consulta las mareas en segundo plano; los errores, salvo la cancelación, vuelven como fallo. */
    suspend fun obtenerMareas(fecha: String): Result<List<MareaPunto>> =
        PlayaMapper.mutex.withLock {
            try {
                // The DAO read runs on the IO dispatcher while the lock is held.
                Result.success(withContext(Dispatchers.IO) {
                    mareasDao.observarMareasPorFecha(fecha).first().map {
                        MareaPunto(it.horaTexto, it.alturaMetros, it.esPleamar)
                    }
                })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
