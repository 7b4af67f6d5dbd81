package app.weather

import java.time.LocalDate

// Caza del dia para una fecha concreta: temporada, estado, horario general,
// URL de ortos/ocasos, especies, avisos y sellos.
data class HuntingDay(
    val date: LocalDate,
    val season: String?,
    val status: SeasonStatus,
    val schedule: HuntingSchedule?,
    val sunUrl: String?,
    val species: List<EspecieCazaHoy>,
    val warnings: List<String>,
    val stamps: List<SelloCaza>,
    val seasonAdjustsDate: Boolean
) {
    /**
     * Overrides the generated toString so the printed labels are the Spanish field names, not the
     * property names. Season, schedule and sunUrl may print as null.
     */
    override fun toString(): String =
        "CazaDelDia(fecha=$date, temporada=$season, estado=$status, horarioGeneral=$schedule, " +
            "urlOrtosOcasos=$sunUrl, especies=$species, avisos=$warnings, sellos=$stamps, " +
            "temporadaAjustaFecha=$seasonAdjustsDate)"
}
