package app.forecast

import app.weather.DayStatus
import app.weather.FlightSegment
import org.junit.Assert.assertEquals
import org.junit.Test

class CronogramaTest {

    /** A flight segment's row text: the end is capped at 24:00 and one hour is singular. */
    @Test
    fun segmentTextCapsTheEndAtMidnight() {
        assertEquals("22:00 – 24:00 · 3 h de vuelo", formatTramo(FlightSegment("22:00", "01:00", DayStatus.FAVORABLE, 3)))
        assertEquals("09:00 – 10:00 · 1 h de vuelo", formatTramo(FlightSegment("09:00", "10:00", DayStatus.MARGINAL, 1)))
    }
}
