/*
 * Lays out metric cards in a wrapping row, spaced 8 dp apart both ways, with one card for each of
 * three optional reading values. An absent value produces no card. Numbers use a comma as the
 * decimal separator, and each card may get a traffic-light tint.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.weather.TrafficLightColor
import eus.ordunte.core.model.LecturaTraficoPrado

/**
 * Renderiza solo las tarjetas de lluvia y humedad de suelo que vengan informadas en [reading],
 * con [TarjetaMetricaPrado].
 */
internal class TrafficReadingContent(val reading: LecturaTraficoPrado) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Lluvia
            reading.lluviaUltimas24hMm?.let { lluvia ->
                val texto = "${"%.1f".format(lluvia).replace('.', ',')} mm"
                // Any rainfall above zero tints the card amber, while exactly 0 mm leaves it
                // untinted; 12.04 is shown as "12,0 mm".
                TarjetaMetricaPrado(
                    icon = Icons.Filled.WaterDrop,
                    value = texto,
                    label = "Lluvia 24 h",
                    objective = if (lluvia > 0) TrafficLightColor.AMBAR else null
                )
            }

            // Humedad suelo 7 cm
            reading.humedadSuelo0a7?.let { hum7 ->
                val tintHum = if (hum7 >= 0.35) TrafficLightColor.ROJO else null
                // Humidity at or above 0.35 tints the card red. The value shows two rounded
                // decimals, so 0.349 displays as "0,35" yet stays untinted.
                TarjetaMetricaPrado(
                    icon = Icons.Filled.Grass,
                    value = "%.2f".format(hum7).replace('.', ','),
                    label = "Suelo 0–7 cm",
                    objective = tintHum
                )
            }

            // Humedad suelo 28 cm
            reading.humedadSuelo7a28?.let { hum28 ->
                val tintHum = if (hum28 >= 0.35) TrafficLightColor.ROJO else null
                // The deeper layer uses the same 0.35 threshold and the same two-decimal format as
                // the 0–7 cm card.
                TarjetaMetricaPrado(
                    icon = Icons.Filled.Grass,
                    value = "%.2f".format(hum28).replace('.', ','),
                    label = "Suelo 7–28 cm",
                    objective = tintHum
                )
            }
        }
    }
}
