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

val AppTypography = Typography()
