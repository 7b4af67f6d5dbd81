/*
 * FrostSummaryContent takes the three nullable readings of VistaApicultura, and for each one
 * present it emits a PanelFaenaPrado whose body lambda is one of the private content composables.
 * The frost panel gets its traffic-light colour from the probable flag, while the drought and
 * confinement panels use the colour carried by their reading. Each body renders one or two
 * TarjetaMetricaPrado cards. Nulls inside a reading are shown as a dash or skipped rather than as
 * zero.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.filled.Warning
import app.weather.ConfinementDaysReading
import app.weather.DroughtPecoreoReading
import app.weather.TrafficLightColor
import app.weather.WeatherFormat
import app.weather.ui.ConectorPasosPrado
import app.weather.ui.PanelFaenaPrado
import app.weather.ui.TarjetaMetricaPrado
import eus.ordunte.core.model.LecturaHeladaNoche

/**
 * FlowRow needs the ExperimentalLayoutApi opt-in. With weight 1f on each card, the cards split the
 * row, and when only one card is shown it fills the row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FrostNightContent(reading: LecturaHeladaNoche) {
    val dewPoint = reading.rocioC
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The minimum card turns red exactly when the panel above reports "Riesgo", so the card
        // and the panel always agree.
        TarjetaMetricaPrado(
            icon = Icons.Filled.Thermostat,
            value = WeatherFormat.formatOneDecimal(reading.minimaC) + " °C",
            label = "Mínima nocturna",
            modifier = Modifier.weight(1f),
            objective = if (reading.probable) TrafficLightColor.ROJO else TrafficLightColor.VERDE,
        )
        // The dew point is optional; without it, only the minimum card is drawn.
        if (dewPoint != null) {
            TarjetaMetricaPrado(
                icon = Icons.Filled.WaterDrop,
                value = WeatherFormat.formatOneDecimal(dewPoint) + " °C",
                label = "Punto de rocío",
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

/**
 * The frost, drought and confinement readings of the view, one numbered panel for each reading
 * present, with a connector before every panel but the first; a missing reading leaves no slot.
 */
@Composable
internal fun FrostSummaryContent(state: VistaApicultura) {
    // Position of the last panel drawn
    var paso = 0
    val helada = state.helada
    if (helada != null) {
        val probable = helada.probable
        // Frost is always the first panel when present, so the counter is set to 1 rather than
        // incremented.
        paso = 1
        PanelFaenaPrado(
            paso = paso,
            title = "Helada nocturna",
            estado = if (probable) "Riesgo" else "Sin helada",
            objective = if (probable) TrafficLightColor.ROJO else TrafficLightColor.VERDE,
            narrativa = if (probable) "Helada probable" else "Sin helada",
            icon = Icons.Filled.Warning,
        ) { FrostNightContent(helada) }
    }
    val sequia = state.sequia
    if (sequia != null) {
        // The connector is drawn only when an earlier panel exists, which is why the first panel
        // shown never has one.
        if (paso > 0) ConectorPasosPrado()
        paso++
        val etiqueta = when (sequia.color) {
            TrafficLightColor.VERDE -> "Húmedo"
            TrafficLightColor.AMBAR -> "Escaso"
            TrafficLightColor.ROJO -> "Sequía"
            TrafficLightColor.GRIS -> "Sin serie"
        }
        PanelFaenaPrado(paso, "Sequía a 7 días", etiqueta, sequia.color, sequia.phrase, Icons.Filled.Warning) {
            DroughtReadingContent(sequia)
        }
    }
    val encierro = state.encierro
    if (encierro != null) {
        if (paso > 0) ConectorPasosPrado()
        // Zero or negative days give "Sin encierro"; for example, days = 3 gives "3 días".
        val dias = if (encierro.days > 0) "${encierro.days} días" else "Sin encierro"
        // The position is paso + 1 without storing it, since this is the last panel. If only
        // drought and confinement are present, they are numbered 1 and 2.
        PanelFaenaPrado(paso + 1, "Días de encierro", dias, encierro.color, encierro.phrase, Icons.Filled.Home) {
            ConfinementReadingContent(encierro)
        }
    }
}

@Composable
private fun DroughtReadingContent(reading: DroughtPecoreoReading) {
    val mm = reading.rainLast7d
    TarjetaMetricaPrado(
        icon = Icons.Filled.WaterDrop,
        value = if (mm == null) "—" else WeatherFormat.formatOneDecimal(mm) + " mm",
        label = "Lluvia 7 días",
        objective = reading.color,
    )
}

@Composable
private fun ConfinementReadingContent(reading: ConfinementDaysReading) {
    TarjetaMetricaPrado(
        icon = Icons.Filled.Home,
        value = "${reading.days.coerceAtLeast(0)}",
        label = "Días sin salida",
        objective = reading.color,
    )
}
