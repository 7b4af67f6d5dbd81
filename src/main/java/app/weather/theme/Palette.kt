package app.weather.theme

import androidx.compose.ui.graphics.Color

/** Colores de los avisos por nivel y el acento de la lluvia de estación. */
object Palette {
    val alertYellow = Color(0xFFF9A825)
    val alertOrange = Color(0xFFEF6C00)
    val alertRed = Color(0xFFC62828)
    val accent = Color(0xFF90CAF9)
    val accentMuted = Color(0xFFE3F2FD)
}
