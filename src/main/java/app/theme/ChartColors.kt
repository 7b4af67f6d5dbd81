package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the charts, icons and glass panels drawn over the sky background. */
object ChartColors {
    val glassSurface = Color(0x1FFFFFFF)
    val LineaTemperatura = Color(0xFF81D4FA)
    val textPrimary = Color(0xFFF5F7FA)
    val labelBackground = Color(0xFF1C2A36)
    val snowLine = Color(0xFFE1F5FE)
    val muted = Color(0xFF8FA3B0)
    val highlight = Color(0xFFFFD54F)
    val moonFill = Color(0xFFF5E9C8)
    val starFill = Color(0xFFFFF4C2)
    val windStroke = Color(0xFFE8A15A)
    val fogCloud = Color(0xFFB0BEC5)
    val lunaLuz = Color(0xFFF3E3B5)
    val lunaHalo = Color(0xFFE2C27F)
    val cieloNoche = Color(0xFF0E1A24)
    // Rain-probability curve, its tooltip, and the tide panel's accent.
    val primary = Color(0xFF4FA3E0)
    val surface = Color(0xFFFFFFFF)
    val accent = Color(0xFF81D4FA)
    // Hunting screen: sky bands of the wind cells, moon card, slope thermals and pressure trend.
    val sunlight = Color(0xFFFFD27A)
    val goldenHour = Color(0xFFE8A04A)
    val nightDark = Color(0xFF0A1422)
    val moonGlow = Color(0xFFCFD8E6)
    val moon = Color(0xFFE8EEF7)
    val horizon = Color(0xFF7A8AAB)
    val gris = Color(0xFF9EAAB3)
    val Dia = Color(0xFFFFC94D)
    val Noche = Color(0xFF9FB4D8)
    val Subida = Color(0xFF66BB6A)
    val Tarde = Color(0xFFE8A15A)
    val Inversion = Color(0xFFB39DDB)
    val Neutral = Color(0xFF9EAAB3)
    val BajadaFuerte = Color(0xFFEF5350)
    // Continuous hourly chart: curve and selection, night bands, rain and snow bars, marker and tooltip.
    val Night = cieloNoche
    val Rain = primary
    val Snow = snowLine
    val MarkerCenter = labelBackground
    val TooltipBackground = labelBackground
    // Hero card: the metric line under the temperature.
    val TextoHero = textPrimary
}

/** Markers of the sun and moon arcs. */
val StarColor = Color(0xFFFFC93C)
val CrescentColor = Color(0xFFE8EEF7)
