/*
 * Playback failure state holding a message, printed as Error(mensaje=...).
 */
package app.weather.ui

data class ErrorReproduccion(val mensaje: String) : ReproduccionEstado {
    override fun toString(): String = "Error(mensaje=$mensaje)"
}
