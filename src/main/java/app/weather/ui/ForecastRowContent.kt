/*
 * Draws an expandable row for one rain presentation. A tinted header with the item's header line
 * and an arrow flips a flag that the caller owns, and while that flag is true the rain breakdown
 * from VisibilityContent slides open below the header. Because expanded is a MutableState passed
 * in, the caller holds the open state and can read or reset it; this code only flips it. The daily
 * rain points, their origin and bare go unchanged to the breakdown.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.weather.RainPresentation
import app.weather.StationOriginLegacy
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import app.weather.theme.Palette
import eus.ordunte.core.model.PuntoLluviaDiaria

@Composable
fun ColumnScope.ForecastRowContent(
    item: RainPresentation,
    label: String,
    expanded: MutableState<Boolean>,
    dailyRainPoints: List<PuntoLluviaDiaria>,
    dailyRainOrigin: StationOriginLegacy,
    bare: Boolean,
) {
        // Merges the block's children into one accessibility node described by
        // item.accessibleDescription.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { contentDescription = item.accessibleDescription },
        ) {
            // The header is the only click target. It has a button role and its own description
            // from label, and its padding sits inside the clickable area, so the whole tinted
            // strip responds to a tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Palette.accent.copy(alpha = 0.14f))
                    .clickable(role = Role.Button) { expanded.value = !expanded.value }
                    .semantics { contentDescription = label }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) takes the leftover width, which pushes the arrow to the end of the
                // row.
                Text(
                    item.headerLine,
                    modifier = Modifier.weight(1f),
                    color = Palette.accent,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Shows an up arrow while expanded and a down arrow while collapsed. The arrow is
                // decorative, so it has no content description.
                Icon(
                    imageVector = if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Palette.accentMuted.copy(alpha = 0.78f),
                )
            }
            // Opens by growing vertically with a fade-in and closes by shrinking with a fade-out.
            AnimatedVisibility(
                visible = expanded.value,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                VisibilityContent(item, dailyRainPoints, dailyRainOrigin, bare)
            }
        }
    }
