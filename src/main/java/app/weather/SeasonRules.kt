package app.weather

import java.time.LocalDate

// -- Reglas puras: (especies, fecha) -> día ----------------------------------

/** Reglas puras de la temporada de caza. */
object SeasonRules {

    /** Claves de las especies que se muestran, en este orden. */
    val speciesKeys = listOf("becada", "zorro", "jabali", "ciervo", "corzo", "liebre")

    /** Color del semáforo para el estado de una especie. */
    fun statusColor(estado: DayType): TrafficLightColor = when (estado) {
        DayType.HABIL -> TrafficLightColor.VERDE
        DayType.VEDADO -> TrafficLightColor.ROJO
        DayType.SIN_DATOS -> TrafficLightColor.GRIS
    }

    /** Compone un día desde el estado del documento y el día elegido (puro). */
    fun buildDay(
        date: LocalDate,
        season: String?,
        wolfStatus: String,
        species: List<EspecieCazaHoy>,
        warnings: List<String>,
        stamps: List<SelloCaza>,
        generalSchedule: HuntingSchedule?,
        sunTimesUrl: String?,
    ): DailyResult {
        val fecha = date
        val avisos = warnings
        // Only the exact, case-sensitive "sin_temporada" means no season; any other value, even
        // empty, counts as OK.
        val estadoRaiz = if (wolfStatus == "sin_temporada") SeasonStatus.SIN_TEMPORADA else SeasonStatus.OK
        // Documento sin temporada: no se evalúa ninguna especie.
        if (estadoRaiz == SeasonStatus.SIN_TEMPORADA) {
            return NoSeasonStatus(fecha, avisos)
        }
        // Sin sellos del documento tampoco hay nada que evaluar.
        if (stamps.isEmpty()) {
            // Checked after the root status, so a no-season document always returns at the earlier
            // branch instead.
            return NoSealStatus(fecha, avisos)
        }
        // Fuera del rango cargado se evalúa igual, pero se añade un aviso.
        val enTemporada = isInSeason(season, fecha)
        val noticiasDia = if (enTemporada) avisos
            else avisos + (
                "La temporada cargada no cubre esta fecha: se evalúa contra el " +
                "documento vigente, no contra el calendario de aquel año.")
        // If two entries share a key, the last one wins.
        val bySpecies = species.associateBy { it.clave }
        // Output always has the six speciesKeys in that order; other keys are dropped and missing
        // ones become SIN_DATOS.
        val merged = speciesKeys.map { key ->
            bySpecies[key] ?: EspecieCazaHoy(
                clave = key, nombre = mapOf(
                    "becada" to "Becada", "zorro" to "Zorro", "jabali" to "Jabalí",
                    "ciervo" to "Ciervo", "corzo" to "Corzo", "liebre" to "Liebre",
                )[key] ?: key,
                estado = DayType.SIN_DATOS,
                motivo = "La temporada cargada no recoge esta especie.",
            )
        }
        return ReadyStatus(
            HuntingDay(
                date = fecha,
                season = season,
                status = estadoRaiz,
                schedule = generalSchedule,
                sunUrl = sunTimesUrl,
                species = merged,
                warnings = noticiasDia,
                stamps = stamps,
                seasonAdjustsDate = enTemporada,
            ),
        )
    }

    /** Etiqueta corta del estado para la leyenda (texto). */
    fun statusLabel(estado: DayType): String = when (estado) {
        DayType.HABIL -> "Hábil"
        DayType.VEDADO -> "Vedado"
        DayType.SIN_DATOS -> "Sin datos"
    }

    /**
     * `"2025-2026"` → fechas de inicio y fin de esa temporada; `null` si el
     * rango falta o no son exactamente dos años numéricos.
     */
    fun parseRange(rango: String?): Pair<LocalDate, LocalDate>? {
        if (rango.isNullOrBlank()) {
            return null
        }
        // Needs exactly one hyphen: "2025-2026-2027" fails here, "-2025" fails at the integer
        // parse.
        val piezas = rango.split("-")
        if (piezas.size != 2) {
            return null
        }
        val inicio = piezas[0].toIntOrNull() ?: return null
        val cierre = piezas[1].toIntOrNull() ?: return null
        // Example: "2025-2026" gives julyFirstOfYear(2025) to juneLastOfYear(2026); year order is
        // not checked.
        return Pair(JobSchedulingUtils.julyFirstOfYear(inicio), JobSchedulingUtils.juneLastOfYear(cierre))
    }

    /**
     * ¿Cae la fecha dentro del rango de temporada cargado? Sin rango, no;
     * con un rango ilegible se asume que sí.
     */
    fun isInSeason(rango: String?, fecha: LocalDate): Boolean {
        if (rango.isNullOrBlank()) {
            return false
        }
        val span = parseRange(rango) ?: return true
        // Both ends are inclusive, so the start and end dates count as in season.
        return !fecha.isBefore(span.first) && !fecha.isAfter(span.second)
    }
}
