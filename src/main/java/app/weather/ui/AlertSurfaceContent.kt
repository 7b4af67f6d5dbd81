/*
 * Renders the body of one weather alert inside a column supplied by the caller. A header row shows
 * a warning icon, the one-line headline and an up/down chevron, and below it an animated section
 * appears while the shared expanded flag is true. The flag is only read here, so the caller
 * handles opening and closing, and each change recomposes both the chevron and the section. The
 * open section shows the current alert's schedule and cleaned description, then every other alert
 * in the list, each formatted on demand and coloured by its level.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Warning
import app.weather.AvisoFormatter
import app.weather.FormatoAviso
import app.weather.theme.Palette
import eus.ordunte.core.model.AvisoMeteorologico
import java.util.ArrayList

/**
 * Contenido de una burbuja de aviso: cabecera (icono + titular + chevron) y, al expandir,
 * el horario, la descripción limpia y el resto de avisos.
 */
@Composable
fun AlertSurfaceContent(scope: ColumnScope, accentColor: Color, item: FormatoAviso, textColor: Color, expandedState: MutableState<Boolean>, alerts: ArrayList<AvisoMeteorologico>, alert: AvisoMeteorologico) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = accentColor,
            )
            // The headline takes the width left between the two fixed 18 dp icons, so a long title
            // is cut with an ellipsis instead of pushing the chevron off the row.
            Text(
                text = item.titular,
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                color = textColor,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Reading the state value here subscribes the header to it, so the arrow and its
            // spoken label switch together on every toggle.
            val abierta = expandedState.value
            Icon(
                imageVector = if (abierta) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = if (abierta) "Cerrar aviso" else "Abrir aviso",
                tint = textColor.copy(alpha = 0.75f),
                modifier = Modifier.size(18.dp),
            )
        }
        // Calling AnimatedVisibility on the passed ColumnScope uses the column variant: the
        // content grows and fades in vertically when opened and shrinks and fades out when closed.
        scope.AnimatedVisibility(
            visible = expandedState.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
            content = {
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    val horario = item.horario
                    // A null or whitespace-only schedule is skipped entirely, so no empty line is
                    // left in the spaced column.
                    if (!horario.isNullOrBlank()) {
                        Text(
                            text = horario,
                            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                            color = accentColor,
                        )
                    }
                    Text(
                        text = item.descripcionLimpia,
                        style = MaterialTheme.typography.bodyMedium,
                        color = textColor.copy(alpha = 0.95f),
                    )
                    // Other alerts are matched by id. For alerts [A, B, C] with A current, the
                    // loop draws B and C. Every entry that shares A's id is dropped. If the
                    // current alert is missing from a longer list, all entries are drawn.
                    if (alerts.size > 1) {
                        // Resto de avisos, sin el aviso actual.
                        val otros = alerts.filter { it.id != alert.id }
                        // Each entry is converted with AvisoFormatter.toAlert inside a remember
                        // keyed on that alert, so it is formatted again only when that entry
                        // changes. A divider separates it from the content above.
                        otros.forEach { aviso ->
                            val otro = remember(aviso) { AvisoFormatter.toAlert(aviso) }
                            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White.copy(alpha = 0.12f))
                            // Color según el nivel del aviso; el nivel 0 usa el color del texto.
                            val colorNivel = when (aviso.nivel.ordinal) {
                                0 -> textColor
                                1 -> Palette.alertYellow
                                2 -> Palette.alertOrange
                                // Colours follow the order in which the levels are declared, so
                                // reordering them changes the colours, and an ordinal above 3
                                // reaches the else branch and throws.
                                3 -> Palette.alertRed
                                else -> throw NoWhenBranchMatchedException()
                            }
                            Text(otro.titular, style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold), color = colorNivel)
                            val hOtro = otro.horario
                            // The other alert's schedule gets the same blank check as the current
                            // one and is drawn in a slightly faded level colour.
                            if (!hOtro.isNullOrBlank()) {
                                Text(hOtro, style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold), color = colorNivel.copy(alpha = 0.9f))
                            }
                            Text(text = otro.descripcionLimpia, style = MaterialTheme.typography.bodySmall, color = textColor.copy(alpha = 0.9f))
                        }
                    }
                }
            }
        )
}
