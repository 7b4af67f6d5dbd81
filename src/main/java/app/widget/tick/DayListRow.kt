/*
 * Fills the row with one column per day, passing each day, the shared scale and a default-weight
 * modifier to the widget's ColumnaDia.
 */
package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

// One equally weighted column per forecast day.
@Composable
internal fun RowScope.DayListRow(
    days: List<DiaArtilugio>,
    widget: ArtilugioOrdunteGlance,
    scale: Float,
) {
    for (dia in days) {
        widget.ColumnaDia(dia, scale, GlanceModifier.defaultWeight())
    }
}
