package app.client

import app.cache.CacheRecord
import app.network.FetchEmptyState
import app.network.FetchFailure
import app.network.FetchOk
import app.network.FetchResponse
import app.network.FetchSkipped
import app.network.NotModified
import app.network.WeatherClient
import app.weather.AccessRestriction
import app.weather.DailyResult
import app.weather.DayType
import app.weather.DiasHabilesCaza
import app.weather.EspecieCazaHoy
import app.weather.EspecieCazaTemporada
import app.weather.HuntingPeriod
import app.weather.ReadyStatus
import app.weather.ResultConstants
import app.weather.RhythmError
import app.weather.SeasonRules
import app.weather.SelloCaza
import eus.ordunte.core.network.dto.CazaHoyDto
import eus.ordunte.core.network.dto.DiasHabilesCazaDto
import eus.ordunte.core.network.dto.EspecieCazaHoyDto
import eus.ordunte.core.network.dto.EspecieCazaTemporadaDto
import eus.ordunte.core.network.dto.PeriodoCazaDto
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Repositorio de Caza Hoy: descarga con GET condicional el JSON diario y el
 * de temporada, guarda la última copia de cada uno y cruza las fichas del día
 * con los datos de temporada.
 */
internal class HuntingRepository(
    private val cache: CazaHoyCache,
    private val cacheStore: CazaEspeciesCache,
) {

    private val client = WeatherClient()
    private val dailyFetcher: suspend (LocalDate, String?) -> FetchResponse = { date, etag ->
        client.fetchDailyApi(date, etag)
    }
    /**
     * The day is taken in Madrid time, so the request date and cache key roll over at Madrid
     * midnight whatever the device zone is.
     */
    private val clock: () -> LocalDate = { LocalDate.now(ZONE) }
    private val json: Json = JSON
    private val seasonFetcher: suspend (String?, String) -> FetchResponse = { etag, season ->
        client.fetchEspeciesTemporada(etag, season)
    }

    /**
     * Lee (y cachea) el JSON por temporada con las fichas. Mismo patrón que
     * [loadDaily]: GET condicional. Si el GET (HTTP o parseo) falla, se sirve
     * la copia cacheada si corresponde a la misma temporada; si tampoco hay,
     * lista vacía.
     */
    private suspend fun fetchSpecies(season: String?): List<EspecieCazaTemporada> {
        if (season.isNullOrBlank()) return emptyList()
        // The cached record is reused only when its key equals the requested season. A blank key
        // or another season means no ETag is sent and no fallback copy is served.
        val cached = cacheStore.load()?.takeIf { !it.key.isNullOrBlank() && season == it.key }
        when (val response = seasonFetcher(cached?.etag, season)) {
            is FetchOk -> parseSeasonSpecies(response.body)?.let { parsed ->
                cacheStore.save(CacheRecord(season, response.etag, response.body))
                // The body is cached only after it parses, so a malformed response never replaces
                // the last good list for the season.
                return parsed
            }
            is NotModified, is FetchSkipped -> Unit
            is FetchEmptyState -> Unit
            is FetchFailure -> Unit
        }
        // Sin cuerpo nuevo válido: copia cacheada de la misma temporada, si la hay
        cached?.let { parseSeasonSpecies(it.body)?.let { parsed -> return parsed } }
        // Reached when neither the network nor a same-season cached copy yields a list that
        // parses.
        return emptyList()
    }

    /**
     * Lee el JSON diario con GET condicional y, si el resultado está listo,
     * completa sus fichas con las de temporada (periodos, días y horarios).
     */
    suspend fun loadDaily(): DailyResult = withContext(Dispatchers.IO) {
        val day = clock()
        val cached = cache.cachedBody(day.toString())

        when (val response = dailyFetcher(day, cached?.etag)) {
            is FetchOk -> {
                // The daily body is stored only after it parses. A body that fails to parse keeps
                // that day's copy, which is served if present; otherwise the result is EMPTY.
                parseDaily(response.body, day)?.also {
                    cache.rememberBody(day.toString(), response.etag, response.body)
                } ?: cached?.let { parseDaily(it.body, day) } ?: ResultConstants
            }
            is NotModified, is FetchSkipped -> cached
                ?.let { parseDaily(it.body, day) }
                ?: ResultConstants
            is FetchEmptyState -> cached
                ?.let { parseDaily(it.body, day) }
                ?: ResultConstants
            is FetchFailure -> RhythmError(response.retryAfterSeconds)
        }.let { base ->
            if (base !is ReadyStatus) base
            else {
                // Only a ready result is enriched. Errors and EMPTY pass through unchanged, and an
                // empty season list leaves the day as parsed.
                val species = fetchSpecies(base.day.season)
                if (species.isEmpty()) base
                else {
                    val d = base.day
                    // With duplicate keys, associateBy keeps the last entry. Daily species with no
                    // matching key keep their own periods, days and schedules.
                    val byKey = species.associateBy { it.clave }
                    val merged = d.species.map { sp ->
                        byKey[sp.clave]?.let { s ->
                            sp.copy(
                                periodos = s.periodos,
                                diasHabiles = s.diasHabiles,
                                horariosTemporada = s.horarios,
                            )
                        } ?: sp
                    }
                    // Only the species list is replaced. Every other field of the day is copied as
                    // is.
                    ReadyStatus(d.copy(species = merged))
                }
            }
        }
    }

    /**
     * Any decode or build exception becomes null, which loadDaily turns into ResultConstants.
     */
    private fun parseDaily(body: String, day: LocalDate): DailyResult? =
        runCatching {
            val dto = json.decodeFromString<CazaHoyDto>(body)
            SeasonRules.buildDay(
                date = day,
                season = dto.temporada,
                wolfStatus = dto.estado,
                species = dto.especies.map { it.toEspecieHoy() },
                warnings = dto.avisos,
                stamps = dto.sellos.map {
                    SelloCaza(
                        documento = it.documento,
                        tipo = it.tipo,
                        url = it.url,
                        sha256 = it.sha256,
                        bytes = it.bytes,
                        descargadoEn = it.descargadoEn,
                        publicacionOficial = it.publicacionOficial,
                        extraidoEn = it.extraidoEn,
                        extraidoCon = it.extraidoCon,
                    )
                },
                generalSchedule = dto.horarioGeneral?.toHorario(),
                sunTimesUrl = dto.urlOrtosOcasos,
            )
        }.getOrNull()

    private fun parseSeasonSpecies(body: String): List<EspecieCazaTemporada>? =
        runCatching {
            json.decodeFromString<List<EspecieCazaTemporadaDto>>(body).map { it.toSpeciesSeasonModel() }
        }.getOrNull()

    private companion object {
        val ZONE: ZoneId = ZoneId.of("Europe/Madrid")
        // Unknown keys are ignored, so extra server fields do not make decoding fail.
        val JSON: Json = Json { ignoreUnknownKeys = true }
    }
}

private fun EspecieCazaHoyDto.toEspecieHoy() = EspecieCazaHoy(
    clave = clave,
    nombre = nombre,
    estado = DayType.values().firstOrNull { it.name.equals(estado, ignoreCase = true) } ?: DayType.SIN_DATOS,
    motivo = motivo,
    horario = horario?.toHorario(),
    cupoDiario = cupoDiario,
    chalecoObligatorio = chalecoObligatorio,
    avisos = avisos,
)

private fun EspecieCazaTemporadaDto.toSpeciesSeasonModel() = EspecieCazaTemporada(
    clave = clave,
    periodos = periodos.map { it.toPeriodo() },
    diasHabiles = diasHabiles?.toDiasHabiles(),
    horarios = horarios.map { it.toHorario() },
)

private fun PeriodoCazaDto.toPeriodo() = HuntingPeriod(LocalDate.parse(inicio), LocalDate.parse(fin), etiqueta)

private fun DiasHabilesCazaDto.toDiasHabiles() = DiasHabilesCaza(
    AccessRestriction.values().firstOrNull { it.name.equals(tipo, ignoreCase = true) } ?: AccessRestriction.NO_ESPECIFICADO,
    dias,
    texto,
)
