// Stand-in for every outside server that the app calls (GUIDE.md §3): one JDK HttpServer on
// 127.0.0.1. start() sets the system property `ordunte.stubs` to its base URL; the app's HTTP
// clients then send a request for https://HOST/PATH?Q to BASE/HOST/PATH?Q, and this file hands it
// to the stand-in of HOST (the other files here). Their values come from the files in stubs/data/.
// Every 200 carries an ETag, and a request whose If-None-Match matches it is answered 304.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId
import java.util.Properties
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

class Request(val host: String, val path: String, val query: Map<String, String>, val header: (String) -> String?)

class Reply(
    val status: Int,
    val body: ByteArray,
    val type: String,
    /** What the ETag is made from: the body unless the stand-in names its own source. */
    val tagSource: ByteArray? = body,
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(text: String, status: Int = 200, tagSource: String? = null) =
            Reply(status, text.toByteArray(), "application/json; charset=UTF-8", tagSource?.toByteArray() ?: text.toByteArray())
        fun notFound() = json("""{"error":"not found"}""", 404)
    }
}

object StandIn {
    const val PROPERTY = "ordunte.stubs"
    val ZONE: ZoneId = ZoneId.of("Europe/Madrid")
    private var server: HttpServer? = null

    /** Statuses that the next requests get instead of their answer (status, Retry-After). */
    val queued = ConcurrentLinkedQueue<Pair<Int, String?>>()

    /** Number of requests served since start. */
    @Volatile var served = 0

    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { ex -> handle(ex) }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}".also { System.setProperty(PROPERTY, it) }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(PROPERTY)
    }

    private fun handle(ex: HttpExchange) = ex.use {
        served++
        val parts = ex.requestURI.rawPath.trimStart('/').split('/', limit = 2)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val req = Request(parts[0], "/" + parts.getOrElse(1) { "" }, query) { ex.requestHeaders.getFirst(it) }
        val reply = queued.poll()?.let { (status, retryAfter) ->
            Reply.json("""{"error":"status $status"}""", status).let {
                Reply(it.status, it.body, it.type, null, retryAfter?.let { r -> mapOf("Retry-After" to r) } ?: emptyMap())
            }
        } ?: try { route(req) } catch (e: Exception) { Reply.json("""{"error":"${e.javaClass.simpleName}"}""", 400) }
        val etag = reply.tagSource?.takeIf { reply.status == 200 }?.let { tag(it) }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (etag != null) ex.responseHeaders.add("ETag", etag)
        if (etag != null && req.header("If-None-Match") == etag) {
            ex.sendResponseHeaders(304, -1)
        } else {
            ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.write(reply.body)
        }
    }

    private fun route(r: Request): Reply = when (r.host) {
        "api.open-meteo.com", "air-quality-api.open-meteo.com" -> OpenMeteoStub.answer(r)
        "www.aemet.es" -> AemetStub.answer(r)
        "ideihm.covam.es" -> IhmStub.answer(r)
        "api.rainviewer.com", "tilecache.rainviewer.com" -> RainViewerStub.answer(r)
        "tile.openstreetmap.org", "media.example" -> ImageStub.answer(r)
        "rtsp.me" -> RtspMeStub.answer(r)
        "backend.example" -> BackendStub.answer(r)
        else -> Reply.notFound()
    }

    private fun tag(bytes: ByteArray) =
        "\"" + MessageDigest.getInstance("SHA-1").digest(bytes).take(8).joinToString("") { "%02x".format(it) } + "\""

    // --- data files -------------------------------------------------------------------------

    fun file(name: String) = File(System.getProperty("ordunte.stubs.data") ?: "stubs/data", name)

    fun text(name: String) = file(name).readText()

    fun props(name: String): Map<String, String> =
        Properties().apply { file(name).reader().use { load(it) } }.entries.associate { it.key as String to (it.value as String).trim() }

    /** A comma list from a data file; item i of a list cycles, so one value stands for every i. */
    fun List<String>.cycle(i: Int): String = this[Math.floorMod(i, size)]

    fun list(value: String?): List<String>? = value?.split(',')?.map { it.trim() }

    fun today(): LocalDate = LocalDate.now(ZONE)
}
