package app.astro

import java.time.LocalTime

/**
 * Avance de [now] por el tramo [start]→[end]: 0 al inicio, 1 al final, negativo antes del inicio y
 * mayor que 1 tras el final. Un tramo que cruza la medianoche empezó la víspera, así que una hora
 * anterior a su inicio cuenta en el día siguiente. Null si el tramo no dura nada.
 */
fun fractionBetween(now: LocalTime, start: LocalTime, end: LocalTime): Float? {
    val inicio = start.toSecondOfDay()
    var fin = end.toSecondOfDay()
    var ahora = now.toSecondOfDay()
    if (fin == inicio) return null
    if (fin < inicio) {
        if (ahora < inicio) ahora += 86_400
        fin += 86_400
    }
    return (ahora - inicio).toFloat() / (fin - inicio)
}
