package app.weather

/** Encuadre del radar de lluvia: etiqueta de su pastilla y nivel de zoom de las teselas. */
enum class MapArea(val label: String, val level: Int) {
    VALLE("Valle", 9),
    COMARCA("Comarca", 7),
    NORTE("Norte", 5),
}
