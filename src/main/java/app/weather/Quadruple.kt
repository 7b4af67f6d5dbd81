/*
 * Generic four-value holder whose toString labels the values a to d as Tuple4.
 */
package app.weather

data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D) {
    override fun toString(): String = "Tuple4(a=$first, b=$second, c=$third, d=$fourth)"
}
