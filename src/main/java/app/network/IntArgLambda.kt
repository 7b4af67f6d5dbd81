/*
 * Sends one Int either to a query parameter or to a UI function, chosen by kind, and works as a
 * two-argument lambda. Kind 0 appends value as the dias parameter of URLBuilder p0. Every other
 * kind casts p0 to J.p_2 and passes it, with value, to one fixed function.
 */
package app.network

class IntArgLambda(
    private val value: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                p0 as io.ktor.http.URLBuilder
                p1 as io.ktor.http.URLBuilder
                // The Int is sent as its decimal string, so 3 gives dias=3.
                p0.parameters.append("dias", value.toString())
            }

            1 -> {
                val c = p0 as J.p_2
                app.forecast.ShowConectorPasosCampo(c, value)
            }

            2 -> {
                val c = p0 as J.p_2
                app.hunt.screen.mostrarTarjetaSinDato(c, value)
            }

            3 -> {
                val c = p0 as J.p_2
                app.hunt.screen.mostrarEncabezadoCaza(c, value)
            }

            4 -> {
                val c = p0 as J.p_2
                app.weather.ui.PuntoSeparadorMetricasUpdated(c, value)
            }

            5 -> {
                val c = p0 as J.p_2
                app.weather.ui.showLoadingIndicator(c, value)
            }

            6 -> {
                val c = p0 as J.p_2
                app.weather.ui.renderEncabezadoPantallaCampo(c, value)
            }

            7 -> {
                val c = p0 as J.p_2
                app.weather.ui.renderConectorPasosPrado(c, value)
            }

            8 -> {
                val c = p0 as J.p_2
                app.weather.ui.ShowEnlaceCamaraLaSalve(c, value)
            }

            else -> {
                val c = p0 as J.p_2
                app.ui.renderDefaultContent(c, value)
            }
        }
        return Unit
    }
}
