// Stand-in for RainViewer: the frame list (api.rainviewer.com/public/weather-maps.json, past radar
// frames every 10 minutes up to now) and its radar tiles
// (tilecache.rainviewer.com/v2/radar/<time>/256/<z>/<x>/<y>/<color>/<options>.png: solid PNGs).
// Values: stubs/data/rainviewer.properties.
package stubs

object RainViewerStub {
    fun answer(r: Request): Reply {
        val d = StandIn.props("rainviewer.properties")
        if (r.host == "tilecache.rainviewer.com") {
            val size = Regex("/v2/radar/\\d+/(\\d+)/\\d+/\\d+/\\d+/\\d+/\\w+\\.png").matchEntire(r.path)?.groupValues?.get(1)
                ?: return Reply.notFound()
            return ImageStub.png(size.toInt(), d["tile_color"]!!)
        }
        if (r.path != "/public/weather-maps.json") return Reply.notFound()
        val now = System.currentTimeMillis() / 1000
        val last = now / 600 * 600
        val past = (d["frames"]!!.toInt() - 1 downTo 0).joinToString(",") {
            val t = last - it * 600L
            """{"time":$t,"path":"/v2/radar/$t"}"""
        }
        return Reply.json(
            """{"version":"2.0","generated":$now,"host":"https://tilecache.rainviewer.com",""" +
                """"radar":{"past":[$past],"nowcast":[]},"satellite":{"infrared":[]}}"""
        )
    }
}
