package app.astro

import java.time.LocalTime

/**
 * Avance de [now] por el tramo [start]→[end], que puede cruzar la medianoche: 0 al inicio, 1 al
 * final, negativo antes del inicio y mayor que 1 tras el final. Null si el tramo no dura nada.
 */
fun fractionBetween(now: LocalTime, start: LocalTime, end: LocalTime): Float? {
    val inicio = start.toSecondOfDay()
    var fin = end.toSecondOfDay()
    var ahora = now.toSecondOfDay()
    if (fin == inicio) return null
    if (fin < inicio) {
        if (ahora <= fin) ahora += 86_400
        fin += 86_400
    }
    return (ahora - inicio).toFloat() / (fin - inicio)
}
