/*
 * Renders a centered weather summary column: an accent-colored headline, then a sky icon with the
 * sky text when sky is present, then swell and wind rows built with TitleSubtitleContent. Each
 * null argument removes its section, and the remaining sections are spaced 8 dp apart.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.weather.SkyCondition2
import app.theme.ChartColors
import app.help.IconoClimaVectorial

@Composable
fun WeatherDetailsContent(headline: String, sky: String?, swell: String?, wind: String?) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = headline,
            style = androidx.compose.material3.MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold),
            color = ChartColors.accent.copy(alpha = 0.88f)
        )
        if (sky != null) {
            // Exact label match first, otherwise guess from keywords in the text.
            val trimmedSky = sky.trim()
            // The match uses the trimmed text and ignores case, so surrounding spaces and capitals
            // don't prevent it; if several entries match, the first one wins.
            val skyCondition = SkyCondition2.entries.firstOrNull { it.label.equals(trimmedSky, ignoreCase = true) } ?: run {
                val lowerSky = trimmedSky.lowercase()
                // The first contained fragment wins, so "poco nub" and "muy nub" are checked
                // before "nubos", which both would also contain; for example, "muy nuboso" gives
                // MUY_NUBOSO, not NUBOSO.
                when {
                    lowerSky.contains("despejad") -> SkyCondition2.DESPEJADO
                    lowerSky.contains("poco nub") -> SkyCondition2.POCO_NUBOSO
                    lowerSky.contains("muy nub") -> SkyCondition2.MUY_NUBOSO
                    lowerSky.contains("nubos") -> SkyCondition2.NUBOSO
                    lowerSky.contains("cubiert") -> SkyCondition2.CUBIERTO
                    lowerSky.contains("niebla") -> SkyCondition2.NIEBLA_VALLE
                    lowerSky.contains("bruma") -> SkyCondition2.BRUMA
                    lowerSky.contains("tormenta") -> SkyCondition2.TORMENTA
                    lowerSky.contains("nieve") -> SkyCondition2.NIEVE
                    // Text mentioning both storm and rain resolves to TORMENTA because that branch
                    // comes first; text with no known fragment becomes DESCONOCIDO.
                    lowerSky.contains("lluv") || lowerSky.contains("chubasco") -> SkyCondition2.LLUVIA_MODERADA
                    else -> SkyCondition2.DESCONOCIDO
                }
            }
            IconoClimaVectorial(
                estado = skyCondition,
                size = 36.dp,
                tint = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.9f)
            )
            // Shows the original sky string, not the trimmed copy used for matching.
            Text(
                text = sky,
                color = androidx.compose.ui.graphics.Color.White,
                textAlign = TextAlign.Center,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // Swell and wind reuse the shared title/subtitle block, each with a fixed title.
        if (swell != null) {
            TitleSubtitleContent("Oleaje", swell)
        }
        if (wind != null) {
            TitleSubtitleContent("Viento", wind)
        }
    }
}
