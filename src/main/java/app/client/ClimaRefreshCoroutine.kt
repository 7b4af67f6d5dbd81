/*
 * Runs one weather sync for an area and returns the alerts to notify. Every source request starts
 * as its own async child, and each result is awaited only where it is used. Both modes parse the
 * Open-Meteo response once into FilasPronostico, which holds the current, hourly, quarter-hour and
 * daily rows. Both also build a dorrato from the same response and air data, stamped with the same
 * instant. The normal path writes everything through the owner's DAOs in a fixed order and checks
 * alert ids against the emitted-alerts table last.
 */
package app.client

import app.dorrato.DorratoBuilder
import app.network.WeatherClient.Companion.weatherCodeToCondition
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather.Exito
import app.weather.IsoDateTimes
import app.weather.SpanishDates
import app.weather.SystemAlert
import app.weather.WindDirection
import eus.ordunte.core.database.entity.AvisoEmitidoEntity
import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.DorratoCampoEntity
import eus.ordunte.core.database.entity.LecturaCerrojaEntity
import eus.ordunte.core.database.entity.MareaEntity
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import eus.ordunte.core.database.entity.PronosticoHorarioEntity
import eus.ordunte.core.model.DorratoValle
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.model.PronosticoPeriodo
import eus.ordunte.core.network.dto.OpenMeteoRespuestaDto
import java.time.Instant
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Una sincronización: pide a la vez lo que el área necesita, lo guarda y devuelve los avisos que
 * aún no se notificaron. Sin pronóstico de Open-Meteo falla entera. En modo visitante no toca Room:
 * deja la instantánea en `fuenteVisitante`.
 */
internal suspend fun CoroutineScope.climaRefreshCoroutine(
    tipo: AreaKind,
    centro: Coordinates,
    owner: WeatherRepository,
): List<SystemAlert> {
    // The forecast and air requests start before the mode check because both branches need them.
    val pronostico = async { fetchWeatherByCoordsCoroutine(owner, centro) }
    val aire = async { fetchAirByCoordsCoroutine(owner, centro) }
    if (tipo == AreaKind.VISITANTE) {
        val ahora = System.currentTimeMillis()
        val respuesta = pronostico.await() ?: error("Open-Meteo no devolvió el pronóstico")
        // A visitor gets no AEMET days, so each daily row has empty periods and a null minimum
        // snow level.
        val filas = FilasPronostico(respuesta, emptyList(), "Ubicaci\u00f3n visitante", "", ahora)
        val dorrato = DorratoBuilder.construirDorrato(respuesta, aire.await(), Instant.ofEpochMilli(ahora), emptyList())
        // The visitor snapshot is assembled in memory from the same rows the normal path would
        // store, with the dorrato already encoded as JSON.
        val tiempo = owner.construirTiempoValleCompleto(
            filas.clima, filas.horas, filas.cuartos, filas.dias, emptyList(), null, emptyList(), null,
            DorratoCampoEntity(json = owner.jsonCodec.encodeToString(DorratoValle.serializer(), dorrato), instanteGuardadoEpoch = ahora),
        )
        // Visitor mode never notifies alerts, so it returns an empty list after publishing the
        // snapshot.
        owner.fuenteVisitante.value = InstantaneaVisitanteMemoria(centro, tiempo)
        return emptyList()
    }
    // These five requests run only outside visitor mode and overlap with the forecast and air
    // requests already running.
    val avisos = async { fetchWarningsCoroutine(owner) }
    val municipio = async { fetchMunicipalityCoroutine(owner) }
    val playa = async { fetchBeachCoroutine(owner) }
    val mareas = async { fetchTideCoroutine(owner) }
    val cerroja = async { fetchCerrojaCoroutine(owner) }
    val estacion = async { syncForcedCoroutine(owner) }

    val respuesta = pronostico.await() ?: error("Open-Meteo no devolvió el pronóstico")
    // The municipality days must be awaited before FilasPronostico is built, because the daily
    // rows take their periods and snow levels from them.
    val diasAemet = municipio.await()
    // One instant for the forecast and the dorrato: construirTiempoValleCompleto pairs them by it.
    val ahora = System.currentTimeMillis()
    val filas = FilasPronostico(respuesta, diasAemet, "Valle de Carranza / Karrantza Harana", "Concha / Ambasaguas", ahora)
    // The forecast rows are written before the dorrato is inserted, and both carry the same
    // instant.
    owner.climaDao.reemplazarPronosticoCompleto(filas.clima, filas.horas, filas.cuartos, filas.dias)
    val dorrato = DorratoBuilder.construirDorrato(respuesta, aire.await(), Instant.ofEpochMilli(ahora), diasAemet)
    owner.climaDao.insertarDorratoCampo(
        DorratoCampoEntity(json = owner.jsonCodec.encodeToString(DorratoValle.serializer(), dorrato), instanteGuardadoEpoch = ahora)
    )
    // A failed alerts feed keeps the stored alerts and notifies nothing.
    val activos = when (val lista = avisos.await()) {
        is Exito -> lista.dato
        else -> null
    }
    // Stored alerts are replaced only when the feed succeeded; a failed feed leaves activos null.
    if (activos != null) {
        owner.avisosDao.reemplazarAvisos(activos.map {
            AvisoMeteorologicoEntity(it.id, it.titulo, it.descripcion, it.nivel, it.tipoFenomeno, it.fechaInicio, it.fechaFin, it.zonaAfectada)
        })
    }
    // A beach report is stored only when one came back, and it is stamped with this sync's
    // instant.
    playa.await()?.let { owner.mareasDao.guardarPartePlaya(PlayaMapper.toEntity(it, ahora)) }
    mareas.await()?.let { marea ->
        val fecha = marea.fechaIso ?: LocalDate.now(IsoDateTimes.zone).toString()
        owner.mareasDao.reemplazarMareasDelDia(fecha, marea.puntos.map { MareaEntity(fecha = fecha, horaTexto = it.horaTexto, alturaMetros = it.alturaMetros, esPleamar = it.esPleamar) })
    }
    val lecturaCerroja = cerroja.await()
    // Nothing is written unless persistir is set; with persistir and no reading, the stored
    // reading is deleted.
    if (lecturaCerroja.persistir) {
        val lectura = lecturaCerroja.lectura
        if (lectura == null) owner.climaDao.borrarLecturaCerroja()
        else owner.climaDao.insertarLecturaCerroja(
            LecturaCerrojaEntity(horaTexto = lectura.horaTexto, temperaturaC = lectura.temperaturaC, humedadPct = lectura.humedadPct,
                precipitacionMm = lectura.precipitacionMm, cotaMetros = lectura.cotaMetros, instanteGuardadoEpoch = ahora)
        )
    }
    // The forced dorrato-field update returns nothing, but awaiting it keeps the sync from
    // finishing before that update does.
    estacion.await()
    // Each alert is notified once: its id is recorded as soon as it is handed on.
    val emitidos = owner.emisionAvisosDao.obtenerIdsEmitidos().toSet()
    // A null activos yields an empty list. Each returned alert is marked emitted inside map,
    // before the list reaches the caller.
    return activos.orEmpty().filter { it.id !in emitidos }.map {
        owner.emisionAvisosDao.marcarEmitido(AvisoEmitidoEntity(it.id, ahora, false))
        SystemAlert(it.id, it.titulo, it.descripcion, false)
    }
}

/** Filas de Room de una respuesta de Open-Meteo; los periodos y la cota de nieve de cada día vienen de AEMET. */
private class FilasPronostico(
    respuesta: OpenMeteoRespuestaDto,
    diasAemet: List<PronosticoDia>,
    ubicacion: String,
    barrio: String,
    ahora: Long,
) {
    /**
     * Dates are ISO yyyy-MM-dd strings, so the string comparisons against hoy order them by
     * calendar day.
     */
    private val hoy = LocalDate.now(IsoDateTimes.zone).toString()
    private val h = respuesta.hourly

    /**
     * An hour is kept only if its time parses and it has a temperature. An hour is dropped when
     * its start is an hour or more before now: at 10:20 the cutoff is 9:20, so 9:00 goes and 10:00
     * stays.
     */
    val horas: List<PronosticoHorarioEntity> = h?.time.orEmpty().mapIndexedNotNull { i, t ->
        val epoch = IsoDateTimes.toEpochSeconds(t) ?: return@mapIndexedNotNull null
        val temperatura = h!!.temperatura.getOrNull(i) ?: return@mapIndexedNotNull null
        // Hours before the current one are dropped, so the first row is now.
        if (epoch <= ahora / 1000 - 3600) return@mapIndexedNotNull null
        // Missing values fall back to defaults. Feels-like falls back to the temperature, the
        // weather code to -1, wind direction to CALMA, and the counts to zero. The optional extras
        // stay null.
        PronosticoHorarioEntity(
            horaTexto = IsoDateTimes.timeOfDay(t) ?: t,
            timestampSegundos = epoch,
            temperatura = temperatura,
            sensacionTermica = h.sensacionTermica.getOrNull(i) ?: temperatura,
            probabilidadPrecipitacion = h.probabilidadPrecipitacion.getOrNull(i) ?: 0,
            precipitacionMm = h.precipitacionMm.getOrNull(i) ?: 0.0,
            estadoCielo = weatherCodeToCondition(h.codigoClima.getOrNull(i) ?: -1),
            velocidadVientoKmH = h.velocidadVientoKmH.getOrNull(i) ?: 0.0,
            direccionViento = h.direccionVientoGrados.getOrNull(i)?.let { WindDirection.fromDegrees(it) } ?: WindDirection.CALMA,
            rachaVientoKmH = h.rachaVientoKmH.getOrNull(i) ?: 0.0,
            cotaNieveMetros = h.cotaNieveIsocero?.getOrNull(i)?.roundToInt(),
            humedadRelativa = h.humedad.getOrNull(i) ?: 0,
            indiceUV = h.indiceUV?.getOrNull(i)?.roundToInt() ?: 0,
            puntoRocio = h.puntoRocio?.getOrNull(i),
            visibilidadMetros = h.visibilidadMetros?.getOrNull(i)?.roundToInt(),
            presionHPa = h.presionSuperficieHPa?.getOrNull(i),
            nubosidadPct = h.nubosidadPct?.getOrNull(i),
            radiacionWm2 = h.radiacionOndaCortaWm2?.getOrNull(i),
        )
    }

    /**
     * Quarter-hour rows are not trimmed to the present as hourly rows are. They are empty when the
     * response has no quarter-hour block.
     */
    val cuartos: List<PronosticoCuartoHoraEntity> = respuesta.cuartoHora?.let { q ->
        q.time.mapIndexedNotNull { i, t ->
            val epoch = IsoDateTimes.toEpochSeconds(t) ?: return@mapIndexedNotNull null
            val temperatura = q.temperatura.getOrNull(i) ?: return@mapIndexedNotNull null
            PronosticoCuartoHoraEntity(horaTexto = IsoDateTimes.timeOfDay(t) ?: t, timestampSegundos = epoch,
                temperatura = temperatura, precipitacionMm = q.precipitacionMm.getOrNull(i) ?: 0.0)
        }
    }.orEmpty()

    /**
     * A day is skipped when its minimum or maximum temperature is missing.
     */
    val dias: List<PronosticoDiarioEntity> = respuesta.daily?.let { d ->
        d.time.mapIndexedNotNull { i, fecha ->
            // The past days that the request asks for count only toward the 48 h rain.
            if (fecha < hoy) return@mapIndexedNotNull null
            // The daily humidity range comes from the hourly rows whose time string begins with
            // the day's date. With no such rows, both ends are 0.
            val humedades = h?.time.orEmpty().indices.filter { h!!.time[it].startsWith(fecha) }.mapNotNull { h!!.humedad.getOrNull(it) }
            // With no AEMET day of the same date, the periods are an empty list, which encodes as
            // an empty JSON array.
            val periodos = diasAemet.firstOrNull { it.fecha == fecha }?.periodos.orEmpty()
            PronosticoDiarioEntity(
                fecha = fecha,
                diaSemana = SpanishDates.dayOfWeekName(fecha) ?: "",
                temperaturaMinima = d.temperaturaMin.getOrNull(i) ?: return@mapIndexedNotNull null,
                temperaturaMaxima = d.temperaturaMax.getOrNull(i) ?: return@mapIndexedNotNull null,
                humedadMinima = humedades.minOrNull() ?: 0,
                humedadMaxima = humedades.maxOrNull() ?: 0,
                probabilidadLluviaMaxima = d.probabilidadLluviaMax?.getOrNull(i) ?: 0,
                cotaNieveMinimaMetros = periodos.mapNotNull { it.cotaNieve }.minOrNull(),
                estadoCieloPrincipal = weatherCodeToCondition(d.codigoClima.getOrNull(i) ?: -1),
                indiceUVMaximo = d.indiceUvMax?.getOrNull(i)?.roundToInt() ?: 0,
                periodosJson = Json.encodeToString(ListSerializer(PronosticoPeriodo.serializer()), periodos),
                precipitacionSumaMm = d.precipitacionSumaMm?.getOrNull(i),
            )
        }
    }.orEmpty()

    /**
     * A response without current data throws here, which fails the whole sync. This property is
     * declared after horas because it reads horas' first row during construction.
     */
    val clima: ClimaActualEntity = (respuesta.current ?: error("Open-Meteo no devolvió el tiempo actual")).let { c ->
        val cielo = weatherCodeToCondition(c.codigoClima ?: -1)
        // Pressure and dew point fall back to the first kept hour and then to 0 or the
        // temperature. The UV index is the hourly value at that same first hour. The 48 h rain
        // sums the daily totals before today and is null when none exist.
        ClimaActualEntity(
            temperatura = c.temperatura,
            sensacionTermica = c.sensacionTermica,
            estadoCielo = cielo,
            humedadRelativa = c.humedad,
            vientoVelocidadKmH = c.velocidadVientoKmH,
            vientoDireccion = WindDirection.fromDegrees(c.direccionVientoGrados),
            rachaMaximaKmH = c.rachaVientoKmH,
            presionHPa = c.presionSuperficieHPa ?: horas.firstOrNull()?.presionHPa ?: 0.0,
            puntoRocio = c.puntoRocio ?: horas.firstOrNull()?.puntoRocio ?: c.temperatura,
            // -1: no UV reading; construirTiempoValleCompleto reads it as null.
            indiceUV = h?.indiceUV?.getOrNull(h.time.indexOfFirst { IsoDateTimes.toEpochSeconds(it) == horas.firstOrNull()?.timestampSegundos })?.roundToInt() ?: -1,
            resumenTexto = cielo.label,
            ubicacionValle = ubicacion,
            barrioReferencia = barrio,
            instanteGuardadoEpoch = ahora,
            lluviaUltimas48hMm = respuesta.daily?.let { d ->
                d.time.indices.filter { d.time[it] < hoy }.mapNotNull { d.precipitacionSumaMm?.getOrNull(it) }
                    .takeIf { it.isNotEmpty() }?.sum()
            },
        )
    }
}
