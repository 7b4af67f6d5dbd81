/*
 * Maps a sky condition and a night flag to a vertical gradient brush built through
 * PlatformHelper.verticalBrush.
 */
package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.platform.PlatformHelper
import app.weather.SkyCondition2

object WeatherBackground {
    fun createGradient(condition: SkyCondition2, isNight: Boolean): Brush {
        // Night overrides the condition, so every SkyCondition2 gets the same two-stop dark
        // gradient.
        if (isNight) {
            return PlatformHelper.verticalBrush(listOf(Celestial.moon, Color(0xFF070B10)))
        }

        val colors = when (condition) {
            SkyCondition2.DESPEJADO -> listOf(Color(0xFF1A5F9E), Celestial.sun, Color(0xFF7BB3D9), Color(0xFFD4E8F6))
            // Both cloud levels share one four-stop gradient.
            SkyCondition2.POCO_NUBOSO, SkyCondition2.NUBOSO -> listOf(Color(0xFF3E6F94), Celestial.cloudHigh, Celestial.cloudLow, Color(0xFFE8EEF2))
            SkyCondition2.NIEBLA_VALLE, SkyCondition2.BRUMA -> listOf(Celestial.fogLight, Celestial.cloudLow, Color(0xFFCAD4DA))
            SkyCondition2.VIENTO_SUR_ABREGO -> listOf(Celestial.windLight, Celestial.windDark, Color(0xFFF4DEC9))
            else -> {
                // Conditions not listed above are checked with isStormy first, so one that also
                // satisfies tieneNieve() still gets the storm colors; anything matching neither
                // falls back to the two base colors.
                when {
                    condition.isStormy -> listOf(Color(0xFF678092), Color(0xFFA6BAC8), Celestial.storm)
                    condition.tieneNieve() -> listOf(Celestial.snowLight, Color(0xFF576874), Color(0xFFC7D3DC))
                    else -> listOf(Celestial.base, Celestial.baseEnd)
                }
            }
        }

        return PlatformHelper.verticalBrush(colors)
    }
}
