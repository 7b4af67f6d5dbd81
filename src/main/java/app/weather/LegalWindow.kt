package app.weather

import java.time.LocalTime

/** Ventana legal de una jornada, del orto al ocaso, con su origen. */
data class LegalWindow(
    val start: LocalTime,
    val end: LocalTime,
    val origin: String = "Del orto al ocaso (tabla del IGN para Bilbao)",
    val stowBefore: LocalTime? = null
) {
    /**
     * If no origin is passed, the default text is used, and stowBefore prints null unless it is
     * given.
     */
    override fun toString(): String =
        "VentanaLegal(inicio=$start, fin=$end, origen=$origin, enfundarAntesDe=$stowBefore)"
}
