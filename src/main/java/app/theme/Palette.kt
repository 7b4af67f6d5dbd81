package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

/** The app's fixed sky palette: the theme's schemes and the weather backgrounds read it. */
object Celestial {
    val lightPrimary = Color(0xFF1A5F9E)
    val base = Color(0xFF4A6A85)
    val baseEnd = Color(0xFF1C2A36)
    val windLight = Color(0xFFE39A5C)
    val windDark = Color(0xFFC9743A)
    val cloudLow = Color(0xFFB9C8D3)
    val cloudHigh = Color(0xFF7D9BB3)
    val moon = Color(0xFF0F1722)
    val storm = Color(0xFFE3E9EE)
    val sun = Color(0xFF4A8FCB)
    val fogLight = Color(0xFFDDE3E7)
    val snowLight = Color(0xFFF1F5F8)
}

/** Colours of the charts, icons and glass panels drawn over the sky background. */
object ChartColors {
    val glassSurface = Color(0x1FFFFFFF)
    val muted = Color(0xFF8FA3B0)
    val highlight = Color(0xFFFFD54F)
    val moonFill = Color(0xFFF5E9C8)
    val starFill = Color(0xFFFFF4C2)
    val windStroke = Color(0xFFE8A15A)
    val fogCloud = Color(0xFFB0BEC5)
    val lunaLuz = Color(0xFFF3E3B5)
    val lunaHalo = Color(0xFFE2C27F)
    val cieloNoche = Color(0xFF0E1A24)
}

/** Markers of the sun and moon arcs. */
val StarColor = Color(0xFFFFC93C)
val CrescentColor = Color(0xFFE8EEF7)

val AppTypography = Typography()
