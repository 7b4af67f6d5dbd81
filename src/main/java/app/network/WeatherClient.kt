/*
 * Fetches weather, tide, warning, radar and hunting-season data over one shared Ktor client, and
 * turns each reply into a result type the caller can branch on. Backend calls come in pairs. A raw
 * method builds the GET with an optional If-None-Match header and query parameters. A wrapper then
 * maps the HttpResponse status to FetchResponse or StationResultTs, so a conditional request can
 * end as NotModified and the returned ETag can be kept for the next call. The station-style
 * wrappers first pass the response through retryOnTooManyRequests, which may wait and send the
 * request once more. Third-party feeds are parsed straight into models. Each wrapper that catches
 * exceptions rethrows CancellationException and turns other failures into an empty or null result.
 */
package app.network

import android.util.Log
import app.client.ProviderFactory
import app.forecast2.AirQualityParser
import app.forecast2.AvisosRssParser
import app.forecast2.ForecastJsonCleaner
import app.forecast2.MunicipioXmlParser
import app.forecast2.ResultadoMareasIhm
import app.forecast2.TideParser
import app.radar.RainViewerMapper
import app.station.StationResultTs
import app.weather.Coordinates
import app.weather.EmptyResult
import app.weather.Exito
import app.weather.FetchResult
import app.weather.RainRadar
import app.weather.SkyCondition2
import app.weather.TideFormatter
import eus.ordunte.core.model.AvisoMeteorologico
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.network.dto.OpenMeteoAireRespuestaDto
import eus.ordunte.core.network.dto.OpenMeteoRespuestaDto
import eus.ordunte.core.network.dto.RainViewerRespuestaDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpStatusCode
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

class WeatherClient {

    /**
     * The client comes from a companion-level lazy, so it is built on first use and every
     * WeatherClient instance shares that one client.
     */
    private val httpClient: HttpClient = sharedClient

    companion object {
        private val sharedClient: HttpClient by lazy { ProviderFactory(13).invoke() as HttpClient }

        /**
         * ignoreUnknownKeys lets forecast decoding accept fields that OpenMeteoRespuestaDto does
         * not declare.
         */
        private val json = Json { ignoreUnknownKeys = true }

        val DEFAULT_LOCATION = Coordinates(43.224981, -3.360792)

        /**
         * With the system property `ordunte.stubs` set to a base URL, https://HOST/PATH is asked
         * at BASE/HOST/PATH: the stand-ins of `stubs/`. Unset, the real hosts stay.
         */
        fun hostUrl(url: String): String =
            System.getProperty("ordunte.stubs")?.let { url.replaceFirst("https://", "$it/") } ?: url

        /**
         * Codes that are not listed fall to DESCONOCIDO; for example, 56 and 66 both give
         * DESCONOCIDO.
         */
        fun weatherCodeToCondition(code: Int): SkyCondition2 {
            return when (code) {
                0 -> SkyCondition2.DESPEJADO
                1 -> SkyCondition2.POCO_NUBOSO
                2 -> SkyCondition2.NUBOSO
                3 -> SkyCondition2.CUBIERTO
                45, 48 -> SkyCondition2.NIEBLA_VALLE
                51, 53, 55 -> SkyCondition2.LLUVIA_DEBIL
                61, 63, 65 -> SkyCondition2.LLUVIA_MODERADA
                80, 81, 82 -> SkyCondition2.CHUBASCOS
                71, 73, 75, 77, 85, 86 -> SkyCondition2.NIEVE
                95, 96, 99 -> SkyCondition2.TORMENTA
                else -> SkyCondition2.DESCONOCIDO
            }
        }
    }

    /**
     * A null or blank etag sends no If-None-Match header, so the server cannot answer 304. A null
     * or blank season leaves out the temporada parameter.
     */
    suspend fun fetchSpecies(etag: String?, season: String?): HttpResponse {
        return httpClient.prepareGet("https://backend.example/api/v1/caza/especies") {
            if (!etag.isNullOrBlank()) headers.append("If-None-Match", etag)
            if (!season.isNullOrBlank()) parameter("temporada", season)
        }.execute()
    }

    suspend fun fetchToday(date: LocalDate, etag: String?): HttpResponse {
        return httpClient.prepareGet("https://backend.example/api/v1/caza/hoy") {
            if (!etag.isNullOrBlank()) headers.append("If-None-Match", etag)
            parameter("fecha", date.toString())
        }.execute()
    }

    /**
     * The bound fetch reference is called inside fetchVedas' try, so an exception thrown by the
     * request itself also ends as FetchEmptyState.
     */
    suspend fun fetchDailyApi(date: LocalDate, etag: String?): FetchResponse =
        fetchVedas("hoy", FetchDailyStreamCoroutine(this, date, etag)::fetch)

    suspend fun fetchEspeciesTemporada(etag: String?, season: String): FetchResponse =
        fetchVedas("especies", FetchStreamCoroutine(this, etag, season)::fetch)

    /**
     * When the mapper returns null, the result is EmptyResult and a warning is logged, the same as
     * when the request or decoding throws.
     */
    suspend fun fetchRainViewerMaps(): FetchResult<RainRadar> = try {
        val dto = httpClient.prepareGet("https://api.rainviewer.com/public/weather-maps.json").execute().body<RainViewerRespuestaDto>()
        val radar = RainViewerMapper.toRainRadar(dto)
        if (radar != null) Exito(radar)
        else { Log.w("OrdunteRed", "RainViewer sin fotogramas pasados válidos"); EmptyResult }
    } catch (e: CancellationException) { throw e }
    catch (e: Exception) { Log.w("OrdunteRed", "RainViewer no se pudo leer: ${e.javaClass.simpleName}: ${e.message}"); EmptyResult }

    /**
     * The label is used only in the log line; it does not change the request or the result.
     */
    suspend fun fetchVedas(label: String, fetch: suspend () -> HttpResponse): FetchResponse {
        return try { parseVedasBody(fetch()) }
        catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(
                "OrdunteRed",
                "Servicio de vedas ($label) no se pudo leer: ${e.javaClass.simpleName}"
            )
            FetchEmptyState
        }
    }

    /**
     * Only 200 returns a body. Unlike the station path, a 429 here is not retried; the caller gets
     * the Retry-After seconds to act on.
     */
    suspend fun parseVedasBody(response: HttpResponse): FetchResponse {
        if (response.status == HttpStatusCode.Unauthorized) return FetchSkipped
        if (response.status == HttpStatusCode.NotModified) return NotModified
        // A missing or non-numeric Retry-After gives FetchFailure(null) rather than failing.
        if (response.status == HttpStatusCode.TooManyRequests) return FetchFailure(response.headers["Retry-After"]?.toIntOrNull())
        // Any other status, such as 204 or 500, gives FetchEmptyState.
        return if (response.status != HttpStatusCode.OK) FetchEmptyState
        else {
            val body = response.bodyAsText()
            // The ETag is null when the response has no ETag header.
            FetchOk(body, response.headers["ETag"])
        }
    }

    suspend fun fetchRssWarnings(): FetchResult<List<AvisoMeteorologico>> = try {
        // Errors from the request and from parsing both end as EmptyResult, and neither is logged.
        val body = httpClient.prepareGet("https://www.aemet.es/documentos_d/eltiempo/prediccion/avisos/rss/CAP_AFAZ754802_RSS.xml").execute().bodyAsText()
        Exito(AvisosRssParser.parseAvisosRss(body))
    } catch (e: CancellationException) { throw e }
    catch (_: Exception) { EmptyResult }

    internal suspend fun fetchAirQuality(p: Coordinates): OpenMeteoAireRespuestaDto? = try {
        // ForecastUrlBuilder fills the URL builder in place, and the body is decoded as a nullable
        // DTO. On failure, null is returned after a warning is logged.
        httpClient.prepareGet("https://air-quality-api.open-meteo.com/v1/air-quality") { url { ForecastUrlBuilder(p, 1)(this, it) } }.execute().body<OpenMeteoAireRespuestaDto?>()
    } catch (e: CancellationException) { throw e }
    catch (e: Exception) { Log.w("OrdunteRed", "Aire Open-Meteo no se pudo leer: ${e.javaClass.simpleName}: ${e.message}"); null }

    suspend fun fetchTide(): ResultadoMareasIhm? = try {
        // Any failure, including a parse error inside TideParser, returns null without logging.
        TideParser.parseTideJson(httpClient.prepareGet("https://ideihm.covam.es/api-ihm/getmarea?request=gettide&id=2&format=json").execute().bodyAsText())
    } catch (e: CancellationException) { throw e }
    catch (_: Exception) { null }

    suspend fun fetchForecast(p: Coordinates): OpenMeteoRespuestaDto? = try {
        // The raw text goes through ForecastJsonCleaner.normalizeResponse and is then decoded with
        // the companion json, instead of being decoded straight from the response as in
        // fetchAirQuality.
        json.decodeFromString(OpenMeteoRespuestaDto.serializer(), ForecastJsonCleaner.normalizeResponse(httpClient.prepareGet("https://api.open-meteo.com/v1/forecast") { url { ForecastUrlBuilder(p, 0)(this, it) } }.execute().bodyAsText()))
    } catch (e: CancellationException) { throw e }
    catch (e: Exception) { Log.w("OrdunteRed", "Open-Meteo no se pudo leer: ${e.javaClass.simpleName}: ${e.message}"); null }

    suspend fun fetchBeachXml() = try {
        // The bytes are decoded with AirQualityParser.latin1 instead of the charset bodyAsText
        // would pick. The date passed in is today in TideFormatter.zone, not in the device's zone.
        AirQualityParser.parseBeachForecast(String(httpClient.prepareGet("https://www.aemet.es/xml/playas/play_v2_3903502.xml").execute().readBytes(), AirQualityParser.latin1), LocalDate.now(TideFormatter.zone))
    } catch (e: CancellationException) { throw e }
    catch (_: Exception) { null }

    suspend fun fetchMunicipalityXml(): List<PronosticoDia> {
        return try {
            val body = httpClient.prepareGet("https://www.aemet.es/xml/municipios/localidad_48022.xml").execute().bodyAsText()
            // On failure the caller gets an empty list, which looks the same as a reply with no
            // days.
            MunicipioXmlParser.parseDias(body)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyList()
        }
    }

    suspend fun fetchStation(etag: String?): StationResultTs {
        return try {
            val response = fetchCurrent(etag)
            // The initial response goes through the retry helper first, so this makes at most two
            // requests before parsing.
            parseStationBody(retryOnTooManyRequests(response) { fetchCurrent(etag) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("OrdunteRed", "Estación meteorológica no se pudo leer: ${e.javaClass.simpleName}")
            StationResultTs.Empty
        }
    }

    suspend fun fetchCerroja(etag: String?): StationResultTs {
        return try {
            val response = fetchCerrojaData(etag)
            // Same flow as fetchStation, with two requests at most.
            parseStationBody(retryOnTooManyRequests(response) { fetchCerrojaData(etag) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("OrdunteRed", "Cerroja no se pudo leer: ${e.javaClass.simpleName}")
            StationResultTs.Empty
        }
    }

    suspend fun fetchRainSeries(etag: String?, days: Int): StationResultTs {
        return try {
            val response = fetchRainData(etag, days)
            // The days value is sent again on the retry.
            parseStationBody(retryOnTooManyRequests(response) { fetchRainData(etag, days) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("OrdunteRed", "Serie de lluvia no se pudo leer: ${e.javaClass.simpleName}")
            StationResultTs.Empty
        }
    }

    suspend fun fetchCurrent(etag: String?): HttpResponse {
        return httpClient.prepareGet("https://backend.example/api/v1/tiempo/ahora") {
            if (!etag.isNullOrBlank()) headers.append("If-None-Match", etag)
        }.execute()
    }

    suspend fun fetchCerrojaData(etag: String?): HttpResponse {
        return httpClient.prepareGet("https://backend.example/api/v1/tiempo/cerroja") {
            if (!etag.isNullOrBlank()) headers.append("If-None-Match", etag)
        }.execute()
    }

    suspend fun fetchRainData(etag: String?, days: Int): HttpResponse {
        return httpClient.prepareGet("https://backend.example/api/v1/tiempo/lluvia") {
            if (!etag.isNullOrBlank()) headers.append("If-None-Match", etag)
            // The days value is sent as given, with no range check.
            parameter("dias", days)
        }.execute()
    }

    suspend fun parseStationBody(response: HttpResponse): StationResultTs {
        return when {
            // A 429 reaches this branch only when no retry was made or the retried request also
            // got 429. A Retry-After that is missing or not a number gives RateLimited(null).
            response.status == HttpStatusCode.TooManyRequests -> StationResultTs.RateLimited(response.headers["Retry-After"]?.toIntOrNull())
            response.status == HttpStatusCode.ServiceUnavailable -> StationResultTs.Unavailable
            response.status == HttpStatusCode.Unauthorized -> StationResultTs.Unauthorized
            response.status == HttpStatusCode.NotModified -> StationResultTs.NotModified
            response.status == HttpStatusCode.OK -> {
                val body = response.bodyAsText()
                StationResultTs.Success(body, response.headers["ETag"])
            }
            else -> StationResultTs.Empty
        }
    }

    // Retries once after the server's Retry-After delay, only when it asks for 1 to 10 seconds
    suspend fun retryOnTooManyRequests(response: HttpResponse, fetch: suspend () -> HttpResponse): HttpResponse {
        if (response.status == HttpStatusCode.TooManyRequests) {
            val seconds = response.headers["Retry-After"]?.toIntOrNull()
            if (seconds != null) {
                if (seconds in 1..10) {
                    // Retry-After "3" waits 3000 ms. The multiplication uses Long. The response
                    // from the second fetch is returned as it is, even if it is another 429.
                    val ms = seconds * 1000L
                    delay(ms)
                    return fetch()
                }
            }
            // A 429 whose Retry-After is missing, not a number, 0, or above 10 (for example 30)
            // comes back unchanged, and parseStationBody turns it into RateLimited.
            return response
        } else {
            return response
        }
    }
}
