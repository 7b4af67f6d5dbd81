/*
 * Lays out the weather column: a top row holds the current-conditions cell, and only when forecast
 * days exist a faint divider and a bottom-aligned row of day cells follow. The top row takes the
 * column's leftover height through defaultWeight, so with no days it fills the column.
 */
package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.unit.ColorProvider

import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

@Composable
fun ColumnScope.WeatherColumnContent(
    days: List<DiaArtilugio>,
    label: String,
    labelWeight: Float,
    unit: String,
    subtitle: String,
    iconRes: Int,
    description: String,
    detail: String,
    widget: ArtilugioOrdunteGlance,
    dayWeight: Float,
) {
    Row(
        modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The parameters are forwarded under different names: unit goes to subtitle, subtitle to
        // temperature, description to condition and detail to icon.
        WeatherCellRow(
            title = label,
            scale = labelWeight,
            subtitle = unit,
            temperature = subtitle,
            iconRes = iconRes,
            condition = description,
            icon = detail,
        )
    }
    if (days.isNotEmpty()) {
        // The two 4 dp spacers around the 1 dp line leave 9 dp between the top row and the day
        // cells.
        Spacer(GlanceModifier.height(4.dp))
        // Línea divisoria tenue entre la tarjeta de hoy y las casillas de días
        Box(
            modifier = GlanceModifier.fillMaxWidth()
                .height(1.dp)
                .background(ColorProvider(ArtilugioOrdunteGlance.LineaCristal)),
            content = {},
        )
        Spacer(GlanceModifier.height(4.dp))
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
        ) {
            DayListRow(days = days, widget = widget, scale = dayWeight)
        }
    }
}
