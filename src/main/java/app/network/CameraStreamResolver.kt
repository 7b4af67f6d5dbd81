package app.network

import app.client.ProviderFactory
import app.http.UrlParameterLambda
import app.weather.Fallo
import app.weather.HlsSuccess
import app.weather.LoadResult
import eus.ordunte.core.network.dto.RespuestaStreamCamaraDto
import eus.ordunte.core.network.dto.RespuestaTokenCamaraDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException

class CameraStreamResolver {
    private val client = clientHolder.value
    /**
     * Two steps: the token endpoint gives a base URL and JWT, which then give the HLS URL. Any
     * failure becomes a Fallo with a short reason code instead of an exception.
     */
    suspend fun resolveStream(): LoadResult = try {
        val token = client.get("https://rtsp.me/api/embed/7hiYz76F/token/") {
            header("Referer", "https://rtsp.me/embed/7hiYz76F/")
            header(HttpHeaders.UserAgent, "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/151.0.0.0 Safari/537.36")
            url(UrlParameterLambda(2))
        }
        if (token.status != HttpStatusCode.OK) Fallo("token_http_${token.status.value}") else {
            val body = token.body<RespuestaTokenCamaraDto>()
            val baseUrl = body.url; val jwt = body.token; val status = body.status
            // The reason is the server's error first, then a non-"ok" status, then
            // "token_invalido". For example, status "ok" with a blank token gives
            // "token_invalido".
            if (status != "ok" || jwt.isNullOrBlank() || baseUrl.isNullOrBlank()) Fallo(body.error ?: status?.takeIf { it != "ok" } ?: "token_invalido") else {
                val stream = client.get("$baseUrl/token/$jwt")
                if (stream.status != HttpStatusCode.OK) Fallo("stream_http_${stream.status.value}") else {
                    val streamBody = stream.body<RespuestaStreamCamaraDto>()
                    val hls = streamBody.hls
                    if (hls.isNullOrBlank()) Fallo("stream_sin_hls") else HlsSuccess(hls)
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine instead of being reported as a Fallo.
        throw e
    } catch (e: Exception) {
        Fallo(e.javaClass.simpleName)
    }
    companion object {
        /**
         * One client is shared by all instances and built on first use.
         */
        private val clientHolder = lazy { ProviderFactory(14).invoke() as HttpClient }
    }
}
