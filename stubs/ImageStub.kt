// Stand-in for the map tiles of tile.openstreetmap.org (/<z>/<x>/<y>.png) and the daily photos
// of media.example (/pics/<folder>/<file>): solid-colour PNGs made here.
// Colours: stubs/data/images.properties.
package stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object ImageStub {
    fun answer(r: Request): Reply {
        val d = StandIn.props("images.properties")
        return when {
            r.host == "tile.openstreetmap.org" && Regex("/\\d+/\\d+/\\d+\\.png").matches(r.path) -> png(256, d["map_color"]!!)
            r.host == "media.example" && r.path.startsWith("/pics/") && r.path.count { it == '/' } == 3 -> png(d["photo_width"]!!.toInt(), d["photo_color"]!!, d["photo_height"]!!.toInt())
            else -> Reply.notFound()
        }
    }

    /** A PNG of one colour, #RRGGBB or #AARRGGBB. */
    fun png(width: Int, color: String, height: Int = width): Reply {
        val argb = color.removePrefix("#").toLong(16).toInt().let { if (color.length == 7) it or (0xff shl 24) else it }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until height) for (x in 0 until width) image.setRGB(x, y, argb)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return Reply(200, bytes, "image/png")
    }
}
