package app.weather

/** Ayudas del motor de ventanas de vuelo. */
object AppUtils {
    /**
     * Cierra el tramo abierto en [current]: lo añade a [tramos] desde su primera hora hasta una
     * hora después de [previous] (su última hora) y vacía [current]. Sin horas no hace nada.
     */
    fun flushSegment(current: MutableList<TimestampedStatus>, tramos: MutableList<FlightSegment>, previous: TimestampedStatus?) {
        val ultima = previous ?: current.lastOrNull() ?: return
        if (current.isEmpty()) return
        val formato = DateUtils.timeFormatter()
        tramos += FlightSegment(
            fromTimeText = NightHours.fromEpochSeconds(current.first().timestampSeconds).format(formato),
            toTimeText = CalendarUtils.addOneHour(NightHours.fromEpochSeconds(ultima.timestampSeconds)).format(formato),
            state = if (current.all { it.state == DayStatus.MARGINAL }) DayStatus.MARGINAL else DayStatus.FAVORABLE,
            hours = current.size,
        )
        current.clear()
    }
}
