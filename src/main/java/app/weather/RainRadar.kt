package app.weather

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
