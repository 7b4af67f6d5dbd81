// Stand-in for the app's own backend (backend.example/api/v1): tiempo/ahora (station reading),
// tiempo/cerroja, tiempo/lluvia?dias=N (daily rain, today last and partial), caza/hoy?fecha=D and
// caza/especies?temporada=T. JSON from the templates in stubs/data/backend/, whose tokens are
// filled from the request and the clock: ${fecha} (asked day, else today), ${dia+N} / ${dia-N}
// (days from it), ${temporada} (asked season, else the July-June one of the day), ${ahora-S}
// (now less S seconds, to the minute) and ${hora-S} (its time of day, "HH:mm"). The ETag stands for the template and the day, so it holds
// until either changes. Rain values: stubs/data/backend/tiempo-lluvia.properties.
package stubs

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import stubs.StandIn.cycle

object BackendStub {
    fun answer(r: Request): Reply = when (r.path) {
        "/api/v1/tiempo/ahora" -> template("tiempo-ahora.json", r)
        "/api/v1/tiempo/cerroja" -> template("tiempo-cerroja.json", r)
        "/api/v1/tiempo/lluvia" -> rain(r)
        "/api/v1/caza/hoy" -> template("caza-hoy.json", r)
        "/api/v1/caza/especies" -> template("caza-especies.json", r)
        else -> Reply.notFound()
    }

    private fun template(name: String, r: Request): Reply {
        val text = StandIn.text("backend/$name")
        val day = r.query["fecha"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: return bad("fecha") } ?: StandIn.today()
        val season = r.query["temporada"] ?: if (day.monthValue >= 7) "${day.year}-${day.year + 1}" else "${day.year - 1}-${day.year}"
        val now = ZonedDateTime.now(StandIn.ZONE).truncatedTo(ChronoUnit.MINUTES)
        val body = Regex("\\$\\{(\\w+)([+-]\\d+)?}").replace(text) { m ->
            val n = m.groupValues[2].ifEmpty { "0" }.toLong()
            when (m.groupValues[1]) {
                "fecha", "dia" -> day.plusDays(n).toString()
                "temporada" -> season
                "ahora" -> now.plusSeconds(n).toOffsetDateTime().toString()
                "hora" -> now.plusSeconds(n).toLocalTime().toString()
                else -> m.value
            }
        }
        return Reply.json(body, tagSource = text + day + season)
    }

    private fun rain(r: Request): Reply {
        val days = r.query["dias"]?.toIntOrNull()?.takeIf { it in 1..31 } ?: return bad("dias")
        val d = StandIn.props("backend/tiempo-lluvia.properties")
        val mm = StandIn.list(d["mm"])!!
        val today = StandIn.today()
        val serie = (days - 1 downTo 0).map { back -> today.minusDays(back.toLong()) to mm.cycle(back).ifEmpty { null } }
        val withData = serie.count { it.second != null }
        val total = serie.mapNotNull { it.second?.toDouble() }.sum()
        val items = serie.joinToString(",") { (day, v) -> """{"dia":"$day","mm":${v ?: "null"},"parcial":${day == today}}""" }
        return Reply.json(
            """{"origen":"estacion","estacion":"${d["estacion"]}","zona_horaria":"Europe/Madrid","dias_pedidos":$days,""" +
                """"dias_con_dato":$withData,"completa":${withData == days},"total_mm":${"%.1f".format(java.util.Locale.ROOT, total)},"serie":[$items],"avisos":[]}"""
        )
    }

    private fun bad(param: String) = Reply.json("""{"error":"parametro $param ausente o no valido"}""", 400)
}
