/*
 * Holds the list of paragraph strings that make up one notice.
 */
package app.weather.ui

data class AvisoModeloVisible(
    val parrafos: List<String>
)
