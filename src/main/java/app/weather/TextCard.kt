/*
 * Immutable card holding hunting periods, optional day text and line schedules.
 */
package app.weather

data class TextCard(
    val periods: List<HuntingPeriod>, 
    val days: String?, 
    val schedules: List<LineSchedule>
) {
    override fun toString(): String = "TextoFicha(periodos=$periods, dias=$days, horarios=$schedules)"
}
