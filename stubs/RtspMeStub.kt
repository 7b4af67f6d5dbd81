// Stand-in for rtsp.me, the webcam host: the embed token (/api/embed/<camera>/token/, asked with
// the embed page as Referer) gives a JWT and a stream base URL; <base>/token/<jwt> gives the HLS
// address; /hls/<camera>/index.m3u8 is a live playlist with no segments, /poster/<camera>.png a
// solid PNG. Values: stubs/data/rtsp-me.properties (status other than ok: the camera is down).
package stubs

import java.util.Base64

object RtspMeStub {
    private val token = Regex("/api/embed/(\\w+)/token/")
    private val stream = Regex("/api/stream/(\\w+)/token/([\\w.-]+)")

    fun answer(r: Request): Reply {
        val d = StandIn.props("rtsp-me.properties")
        val camera = d["camera"]!!
        val now = System.currentTimeMillis() / 1000
        token.matchEntire(r.path)?.let {
            if (it.groupValues[1] != camera) return Reply.json("""{"status":"error","error":"camera_not_found"}""", 404)
            if (r.header("Referer") != "https://rtsp.me/embed/$camera/") return Reply.json("""{"status":"error","error":"referer_denied"}""", 403)
            if (d["status"] != "ok") return Reply.json("""{"status":"${d["status"]}"}""")
            val jwt = listOf("""{"alg":"HS256","typ":"JWT"}""", """{"cam":"$camera","exp":${now + d["token_seconds"]!!.toLong()}}""", "stand-in")
                .joinToString(".") { s -> Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray()) }
            return Reply.json("""{"status":"ok","token":"$jwt","url":"https://rtsp.me/api/stream/$camera"}""", tagSource = null)
        }
        stream.matchEntire(r.path)?.let {
            val claims = runCatching { String(Base64.getUrlDecoder().decode(it.groupValues[2].split('.')[1])) }.getOrDefault("")
            val exp = Regex("\"exp\":(\\d+)").find(claims)?.groupValues?.get(1)?.toLong() ?: 0
            if (it.groupValues[1] != camera || !claims.contains("\"$camera\"") || exp < now)
                return Reply.json("""{"status":"error","error":"token_expired"}""", 403)
            return Reply.json("""{"id":"$camera","hls":"https://rtsp.me/hls/$camera/index.m3u8","status":"ok","poster":"https://rtsp.me/poster/$camera.png"}""")
        }
        if (r.path == "/hls/$camera/index.m3u8")
            return Reply(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n".toByteArray(), "application/vnd.apple.mpegurl", null)
        if (r.path == "/poster/$camera.png") return ImageStub.png(640, d["poster_color"]!!, 360)
        return Reply.notFound()
    }
}
