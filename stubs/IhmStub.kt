// Stand-in for the IHM tide API (ideihm.covam.es/api-ihm/getmarea?request=gettide&id=<port>&format=json):
// today's high and low waters of the port, in IHM's JSON ("mareas" > "datos" > "marea").
// Values: stubs/data/ihm-mareas.properties.
package stubs

object IhmStub {
    fun answer(r: Request): Reply {
        if (r.path != "/api-ihm/getmarea" || r.query["request"] != "gettide") return Reply.notFound()
        val d = StandIn.props("ihm-mareas.properties")
        val points = StandIn.list(d["mareas"])!!.map { it.split(Regex("\\s+")) }
        val marea = points.joinToString(",") { (hora, altura, tipo) -> """{"hora":"$hora","altura":"$altura","tipo":"$tipo"}""" }
        return Reply.json(
            """{"mareas":{"copyright":"Instituto Hidrográfico de la Marina","id":"${r.query["id"]}","puerto":"${d["puerto"]}",""" +
                """"fecha":"${StandIn.today()}","ndatos":"${points.size}","lat":"${d["lat"]}","lon":"${d["lon"]}","datos":{"marea":[$marea]}}}"""
        )
    }
}
