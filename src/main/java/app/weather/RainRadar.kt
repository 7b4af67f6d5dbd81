package app.weather

import androidx.compose.ui.graphics.Color

// Radar de lluvia: host de teselas + fotogramas.
data class RainRadar(
    val host: String = "https://tilecache.rainviewer.com",
    val frames: List<FotogramaRadar>
) {
    /**
     * Only host has a default, so frames must always be passed.
     */
    override fun toString(): String = "RadarLluvia(host=$host, fotogramas=$frames)"
}

/** Colour of the valley's marker on the radar map. */
val radarMarkerColor = Color(0xFFEF5350)
