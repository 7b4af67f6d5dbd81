// Stand-in for Open-Meteo: api.open-meteo.com/v1/forecast and air-quality-api.open-meteo.com/v1/air-quality.
// Answers the asked variables of each block (current, hourly, minutely_15, daily) over the asked
// span (forecast_days, past_days, forecast_hours, forecast_minutely_15) in the asked timezone, one
// key per model with the model's suffix when several `models` are asked, as Open-Meteo does.
// Values: stubs/data/open-meteo.properties. A variable that the file lacks gets Open-Meteo's 400.
package stubs

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import stubs.StandIn.cycle

object OpenMeteoStub {
    fun answer(r: Request): Reply {
        val api = when (r.path) { "/v1/forecast" -> "forecast"; "/v1/air-quality" -> "air"; else -> return Reply.notFound() }
        val data = StandIn.props("open-meteo.properties")
        // The asked coordinates are echoed as given, whereas Open-Meteo answers with those of the
        // grid cell it used.
        val lat = r.query["latitude"]?.toDoubleOrNull() ?: return error("Parameter 'latitude' is missing")
        val lon = r.query["longitude"]?.toDoubleOrNull() ?: return error("Parameter 'longitude' is missing")
        // A timezone of auto makes ZoneId.of throw, so StandIn answers 400, whereas Open-Meteo
        // resolves auto from the coordinates.
        val zone = ZoneId.of(r.query["timezone"] ?: "GMT")
        val now = ZonedDateTime.now(zone).toLocalDateTime()
        val today = now.toLocalDate()
        val models = StandIn.list(r.query["models"]).orEmpty()
        fun n(key: String, default: Int) = r.query[key]?.toIntOrNull() ?: default
        val pastDays = n("past_days", 0)
        val days = n("forecast_days", 7)
        // generationtime_ms is a fixed 0.1 here, not the measured time that Open-Meteo reports.
        val out = StringBuilder("""{"latitude":$lat,"longitude":$lon,"generationtime_ms":0.1,""")
        out.append(""""utc_offset_seconds":${ZonedDateTime.now(zone).offset.totalSeconds},"timezone":"${zone.id}",""")
        out.append(""""elevation":${data["elevation"] ?: "0"}""")
        val blocks = listOf("current", "hourly", "minutely_15", "daily")
        for (block in blocks) {
            val vars = StandIn.list(r.query[block]) ?: continue
            // Times of the block and the index of each in the data lists (0 = today, or today's first step).
            val times: List<Pair<String, Int>> = when (block) {
                "current" -> listOf(now.truncatedTo(ChronoUnit.HOURS).plusMinutes(now.minute / 15 * 15L).let { it.toString() to 0 })
                "daily" -> (-pastDays until days).map { today.plusDays(it.toLong()).toString() to it }
                else -> {
                    val step = if (block == "hourly") 60L else 15L
                    val forecastKey = if (block == "hourly") "forecast_hours" else "forecast_minutely_15"
                    val start: LocalDateTime
                    val count: Int
                    if (r.query[forecastKey] != null) {
                        start = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(now.minute / step * step)
                        count = n(forecastKey, 0)
                    } else {
                        start = today.minusDays(pastDays.toLong()).atStartOfDay()
                        count = ((pastDays + days) * 24 * 60 / step).toInt()
                    }
                    (0 until count).map { k ->
                        val t = start.plusMinutes(k * step)
                        t.toString() to (ChronoUnit.MINUTES.between(today.atStartOfDay(), t) / step).toInt()
                    }
                }
            }
            out.append(""","$block":{"time":""")
            out.append(if (block == "current") "\"${times[0].first}\",\"interval\":900" else times.joinToString(",", "[", "]") { "\"${it.first}\"" })
            for (v in vars) {
                val values = StandIn.list(data["$api.$block.$v"])
                    ?: return error("Cannot initialize ${if (api == "air") "AirQuality" else "Forecast"}Variable from invalid String value $v.")
                val json = times.map { (time, i) ->
                    val value = values.cycle(i)
                    when {
                        value.isEmpty() -> "null"
                        value.toDoubleOrNull() != null -> value
                        Regex("\\d\\d:\\d\\d").matches(value) -> "\"${time.take(10)}T$value\""
                        else -> "\"$value\""
                    }
                }
                val field = if (block == "current") json[0] else json.joinToString(",", "[", "]")
                for (key in if (models.size > 1) models.map { "${v}_$it" } else listOf(v)) out.append(""","$key":$field""")
            }
            out.append('}')
        }
        return Reply.json(out.append('}').toString())
    }

    private fun error(reason: String) = Reply.json("""{"error":true,"reason":"$reason"}""", 400)
}
