package app.forecast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.help.SeccionColapsableCristal

/**
 * Declared as an invoke operator on ForecastSectionsContent, so an instance can be called like a
 * function to emit these sections.
 */
@Composable
internal operator fun ForecastSectionsContent.invoke() {
    // Sections stack in a fixed order: now, today, upcoming. A null source emits no child, so
    // spacedBy adds no empty 10.dp gap for it.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Smart casts here and below need these properties to stay stable vals declared in this
        // module.
        if (currentWeather != null) {
            // A blank phrase falls back to the label of the current state
            val phrase = if (currentWeather.phrase.isBlank()) {
                currentWeather.state.label()
            } else {
                currentWeather.phrase
            }
            SeccionColapsableCristal(
                titleRes = "Ahora",
                textRes = phrase,
                extendContentWidth = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                basePadding = 16.dp,
                expandedPadding = 12.dp
            ) {
                ModelContentLambda(
                    currentWeather = currentWeather,
                    nowDetails = nowDetails,
                    nowExtras = nowExtras,
                    nowOptions = nowOptions
                )
            }
        }

        if (todayForecast != null) {
            SeccionColapsableCristal(
                titleRes = "Hoy",
                textRes = todayTitle,
                extendContentWidth = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                basePadding = 16.dp,
                expandedPadding = 12.dp
            ) {
                SingleArgContentLambda(
                    todayForecast = todayForecast
                )
            }
        }

        if (upcomingForecast != null) {
            SeccionColapsableCristal(
                titleRes = "Próximos días",
                textRes = upcomingTitle,
                extendContentWidth = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                basePadding = 16.dp,
                expandedPadding = 12.dp
            ) {
                ItemContentLambda(
                    upcomingForecast = upcomingForecast
                )
            }
        }
    }

}
