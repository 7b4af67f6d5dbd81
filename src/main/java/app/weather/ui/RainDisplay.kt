/*
 * Draws a weather station's rain section in Compose. The public section first turns the rain
 * amounts and warnings into a presentation. If that gives null, it draws nothing; otherwise it
 * shows a tappable header that opens and closes the breakdown. The breakdown shows a daily chart,
 * an optional origin caption, the 24-hour and last-hour rows, and a coverage notice, each only
 * when its data is present. The glassSurface flag chooses the outer container and also sets the
 * breakdown's padding.
 */
package app.weather.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.SuperficieCristal
import app.weather.RainBreakdownLine
import app.weather.RainPresentation
import app.weather.StationOriginLegacy
import app.weather.buildRainPresentation
import eus.ordunte.core.model.PuntoLluviaDiaria

/**
 * Muted text style shared by per-row notes and the section-wide coverage notice.
 */
@Composable
private fun TextoAvisoLluvia(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
        color = Color.White.copy(alpha = 0.78f),
    )
}

@Composable
private fun FilaPeriodoLluvia(line: RainBreakdownLine) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // SpaceBetween pushes the label to the left edge and the bold value to the right edge.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                line.label,
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White.copy(alpha = 0.85f),
            )
            Text(
                line.value,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                color = Color.White,
            )
        }
        // The note is optional and appears under its row only when non-null.
        line.note?.let { TextoAvisoLluvia(it) }
    }
}

/**
 * Desglose de la sección de lluvia: gráfico diario, filas de 24 h y última
 * hora y aviso de cobertura.
 */
@Composable
internal fun DesgloseLluviasEstacion(
    presentation: RainPresentation,
    dailyRainPoints: List<PuntoLluviaDiaria>,
    dailyRainOrigin: StationOriginLegacy,
    bare: Boolean,
) {
    Column(
        Modifier
            .fillMaxWidth()
            // `bare`: sin padding lateral ni inferior.
            .then(
                if (bare) Modifier.padding(top = 12.dp)
                else Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // El gráfico necesita al menos dos días.
        if (dailyRainPoints.size >= 2) {
            // Called only when the list has at least two points, so the chart never gets a single
            // day.
            GraficoLluviaDiaria7d(dailyRainPoints)
            // La procedencia de la serie la dice el texto de la caption, no el color.
            val caption = when (dailyRainOrigin) {
                StationOriginLegacy.ESTACION -> "estación"
                else -> null
            }
            // Any origin other than ESTACION maps to null, so the caption line is skipped entirely
            // rather than drawn empty.
            if (caption != null) {
                Text(
                    caption,
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.White.copy(alpha = 0.62f),
                )
            }
        }
        // Fixed order: the 24-hour row above the last-hour row, then the notice; any null part is
        // skipped without leaving a gap.
        presentation.breakdown24h?.let { FilaPeriodoLluvia(it) }
        presentation.breakdown1h?.let { FilaPeriodoLluvia(it) }
        presentation.coverageNotice?.let { warning -> TextoAvisoLluvia(warning) }
    }
}

/**
 * Sección de lluvia de la estación. No dibuja nada si no hay ningún dato de
 * lluvia; el desglose se abre y se cierra pulsando la cabecera.
 */
@Composable
fun SeccionLluviasEstacion(
    lastHourMm: Double? = null,
    hours24Mm:  Double? = null,
    days7Mm:    Double? = null,
    fromIso:    String? = null,
    complete:   Boolean = false,
    dailyRainPoints: List<PuntoLluviaDiaria> = emptyList(),
    dailyRainOrigin: StationOriginLegacy = StationOriginLegacy.ESTACION,
    warnings: List<String> = emptyList(),
    glassSurface: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Keys are exactly the inputs passed to buildRainPresentation. The chart points and origin are
    // left out because the presentation does not depend on them.
    val presentation = remember(lastHourMm, hours24Mm, days7Mm, fromIso, complete, warnings) {
        buildRainPresentation(lastHourMm, hours24Mm, days7Mm, fromIso, complete, warnings)
    }
    // Returning here also leaves the expanded state out of the composition, so the section comes
    // back collapsed when data returns.
    if (presentation == null) return
    val expanded = remember { mutableStateOf(false) }
    // The label names the action a tap will perform, so it flips with the current state.
    val clickLabel = if (expanded.value) {
        "Cerrar desglose de lluvia"
    } else {
        "Abrir desglose de lluvia"
    }

    // One content lambda serves both containers, so the header and breakdown behave the same in
    // either variant.
    val content: @Composable ColumnScope.() -> Unit = {
        Text(
            presentation.headerLine,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = clickLabel) { expanded.value = !expanded.value }
                .semantics {
                    // Screen readers get the presentation's accessible description for this
                    // header.
                    contentDescription = presentation.accessibleDescription
                },
            style = MaterialTheme.typography.titleMedium,
            color = Color.White,
        )
        if (expanded.value) {
            // With the glass surface, the breakdown keeps its own side padding; the plain variant
            // uses top padding only, so the breakdown lines up with the header edges.
            DesgloseLluviasEstacion(presentation, dailyRainPoints, dailyRainOrigin, bare = !glassSurface)
        }
    }

    // The caller's modifier gets extra 16/6 dp outer padding here; the plain branch only adds
    // fillMaxWidth.
    if (glassSurface) {
        // Variante oscura: superficie propia.
        SuperficieCristal(
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 6.dp),
            cornerRadius = 22.dp,
            padding = 16.dp,
            contenido = content,
        )
    } else {
        // Variante clara: sección sin superficie.
        Column(
            modifier = modifier
                .fillMaxWidth(),
        ) {
            content()
        }
    }
}
