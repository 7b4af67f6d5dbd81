package app.weather.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.PronosticoHora

@Composable
fun AnimatedVisibilityScope.HourSurfaceContent(onClick: () -> Unit, hour: PronosticoHora) {
    // Padding comes before clickable, so the 8dp bottom gap between hour cards does not respond to
    // taps.
    Surface(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.07f),
    ) {
        HourForecastCaption(hour)
    }
}
