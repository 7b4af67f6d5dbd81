package app.weather

import java.time.LocalTime

/** Fin de la primera hora tras el orto. */
fun finPrimeraHora(orto: LocalTime): LocalTime = orto.plusHours(1)

/** Inicio de la última hora antes del ocaso. */
fun inicioUltimaHora(ocaso: LocalTime): LocalTime = ocaso.minusHours(1)

/** Línea de la ventana legal del día: el horario de la especie, o del orto al ocaso. */
fun resumenVentanaLegal(horario: HuntingSchedule?, ventana: LegalWindow?): String {
    val rango = SolarTimeFormatter.formatRange(horario, ventana)
        ?: ventana?.let { MoonTimes.formatTime(it.start) + "–" + MoonTimes.formatTime(it.end) }
    return if (rango != null) "Ventana legal: $rango" else "Sin ventana legal para hoy"
}
