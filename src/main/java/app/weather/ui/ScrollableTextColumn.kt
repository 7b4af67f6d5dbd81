/*
 * Renders a notice's paragraph list as stacked body-text items, keeping the scroll offset in
 * remembered state so it survives recomposition.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shows each paragraph of the notice in a vertically scrollable column.
@Composable
fun ScrollableTextColumn(aviso: AvisoModeloVisible) {
    // Spacing is placed only between items, so there is no gap before the first paragraph or after
    // the last.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Paragraphs appear in list order, one Text each; an empty list leaves the column empty.
        aviso.parrafos.forEach { p ->
            Text(text = p, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
