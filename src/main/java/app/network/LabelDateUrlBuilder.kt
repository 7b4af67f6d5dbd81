/*
 * Appends one query parameter to a URLBuilder: etiqueta from a String when kind is 0, otherwise
 * fecha from a LocalDate.
 */
package app.network

class LabelDateUrlBuilder(
    private val value: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                p0 as io.ktor.http.URLBuilder
                p1 as io.ktor.http.URLBuilder
                p0.parameters.append("etiqueta", value as String)
            }

            else -> {
                // LocalDate.toString gives the ISO yyyy-MM-dd form, and a value that is not a
                // LocalDate makes this cast throw.
                val date = value as java.time.LocalDate
                p0 as io.ktor.http.URLBuilder
                p1 as io.ktor.http.URLBuilder
                p0.parameters.append("fecha", date.toString())
            }
        }
        return Unit
    }
}
