/*
 * Serializable slope orientation whose displayLabel returns the Spanish label each constant
 * carries, not its name.
 */
package app.weather

import kotlinx.serialization.Serializable

/** Orientación de una ladera. */
@Serializable
enum class Orientacion(private val etiqueta: String) {
    NORTE("Norte"),
    ESTE("Este"),
    SUR("Sur"),
    OESTE("Oeste");

    fun displayLabel(): String = etiqueta
}
