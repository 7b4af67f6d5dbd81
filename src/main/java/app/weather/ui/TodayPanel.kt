/*
 * Draws a collapsible panel inside a column. A clickable header row flips the caller-owned
 * expanded state. While collapsed, the header shows collapsedText under the title. While expanded,
 * a body appears below: the highlight's photo and phrase, then the cards of sections, or a
 * fallback line when nothing at all is available. Because the caller owns the MutableState, the
 * caller decides how long the open or closed choice lasts.
 */
package app.weather.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.weather.DailyMessages
import app.weather.DailySnippet
import app.weather.ui.theme.AccentColor
import eus.ordunte.core.model.FraseDelValle

/**
 * As an extension on ColumnScope it can only be called inside a Column, where it emits the header
 * row and, when expanded, the body as siblings.
 */
@Composable
fun ColumnScope.TodayPanel(
    expanded: MutableState<Boolean>,
    collapsedText: String,
    label: String,
    sections: DailyMessages,
    highlight: DailySnippet
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = !expanded.value }
            .padding(16.dp)
    ) {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null,
            tint = AccentColor,
            modifier = Modifier.size(22.dp)
        )
        Column(
            Modifier
                .weight(1f)
                .padding(start = 10.dp)
        ) {
            Text(
                "El valle hoy",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                color = Color.White
            )
            // The subtitle is shown only while collapsed, so expanding replaces it with the full
            // body.
            if (!expanded.value) {
                Text(
                    text = collapsedText,
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.White.copy(alpha = 0.75f)
                )
            }
        }
        Icon(
            imageVector = if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = if (expanded.value) "Cerrar" else "Abrir",
            tint = Color.White.copy(alpha = 0.7f),
            modifier = Modifier.size(20.dp)
        )
    }
    if (expanded.value) {
        Column {
            Column(
                Modifier
                    .semantics(mergeDescendants = true) { contentDescription = label }
            ) {
                FotoASangreDelValle(highlight.photo)
                val phrase: FraseDelValle? = highlight.phrase
                FraseDelValleHoy(
                    phrase,
                    Modifier.padding(16.dp)
                )
            }
            if (sections.cards.isNotEmpty()) {
                SeparadorCordal(Modifier.padding(horizontal = 20.dp))
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                    sections.cards.forEachIndexed { idx, card ->
                        if (idx > 0) {
                            Spacer(Modifier.height(12.dp))
                        }
                        ContenidoRecadoValle(card)
                    }
                }
            } else if (highlight.photo == null && highlight.phrase == null) {
                Text(
                    "Sin recados para hoy",
                    color = Color.White.copy(alpha = 0.86f),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
    }
}
