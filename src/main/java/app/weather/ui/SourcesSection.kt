/*
 * Draws a tappable "Fuentes" row with an info icon that flips a shared Boolean state, and while
 * that state is true lists each source below it with a middle-dot prefix. The state is a
 * MutableState passed in, so the caller owns it and keeps it across recompositions; the click's
 * write makes Compose redraw the list.
 */
package app.weather.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info

/**
 * Collapsible "Fuentes" header; tapping it toggles [expanded], which shows the list of [sources].
 */
internal class SourcesSection(
    val url: String,
    val sources: List<String>,
    val expanded: MutableState<Boolean>,
) {
    /**
     * Render must be called inside a column because it is a ColumnScope extension, yet it draws
     * its own inner Column.
     */
    @Composable
    fun ColumnScope.Render() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // clickable precedes padding, so the 8dp horizontal padding is part of the tap target.
            // Merging descendants makes the icon and label read as one element, described by url.
            Row(
                modifier =
                    Modifier
                        .clickable(role = Role.Button) { expanded.value = !expanded.value }
                        .semantics(mergeDescendants = true) { contentDescription = url }
                        .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The icon has no description of its own, so screen readers use the merged row
                // description.
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.White.copy(alpha = 0.8f),
                )
                Text(
                    text = "Fuentes",
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Reading expanded.value here subscribes this content to the state, so each toggle
            // recomposes it. An empty sources list shows nothing even when the section is
            // expanded.
            if (expanded.value) {
                // Sources are shown in list order, one Text each, dimmer than the header at alpha
                // 0.5.
                sources.forEach { fuente ->
                    Text(
                        text = "· $fuente",
                        color = Color.White.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
