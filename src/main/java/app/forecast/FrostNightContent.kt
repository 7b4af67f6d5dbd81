package app.forecast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.meteo.util.WeatherUtils
import app.platform.CursorUtil
import app.platform.DewIcons
import app.weather.TrafficLightColor
import eus.ordunte.core.model.LecturaHeladaNoche

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FrostNightContent(reading: LecturaHeladaNoche) {
    // Copying the value into a local lets the null check below smart-cast it. A property from
    // another module would not smart-cast.
    val dewPoint = reading.rocioC
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Red marks a probable frost night; otherwise the card is green.
        ShowTarjetaMetricaCampoDefault(
            icon = CursorUtil.temperatureIcon,
            value = WeatherUtils.formatDecimal(reading.minimaC) + " °C",
            caption = "Mínima nocturna",
            modifier = Modifier.weight(1f),
            nivel = if (reading.probable) TrafficLightColor.ROJO else TrafficLightColor.VERDE,
        )
        // Without a dew point the row holds only the minimum card, which then takes the full
        // width.
        if (dewPoint != null) {
            ShowTarjetaMetricaCampoDefault(
                icon = DewIcons.dewIcon,
                value = WeatherUtils.formatDecimal(dewPoint) + " °C",
                caption = "Punto de rocío",
                modifier = Modifier.weight(1f),
            )
        }
    }
    Text(
        text = "Riesgo en floración, néctar y retraso de salida matinal",
        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
        color = Color.White.copy(alpha = 0.62f),
        modifier = Modifier.padding(top = 4.dp),
    )
}
