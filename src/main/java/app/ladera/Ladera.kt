package app.ladera

import app.weather.Orientacion
import app.weather.ThermalDirection
import java.time.Duration
import java.time.LocalTime

/** Fracción del día de luz (0 en el orto, 1 en el ocaso) en que cae [t]. */
fun fraccionDia(t: LocalTime, orto: LocalTime, ocaso: LocalTime): Double {
    val dia = Duration.between(orto, ocaso).seconds
    if (dia <= 0) return 0.0
    return (Duration.between(orto, t).seconds.toDouble() / dia).coerceIn(0.0, 1.0)
}

/** Todas las caras de la ladera con el mismo sentido térmico. */
fun mapaUniforme(sentido: ThermalDirection): LinkedHashMap<Orientacion, ThermalDirection> =
    Orientacion.entries.associateWithTo(LinkedHashMap()) { sentido }
