/*
 * Shows one collapsible banner for a list of weather alerts. Alerts at level VERDE are dropped,
 * and the most severe remaining alert sets the banner's colour, icon and texts. A tap anywhere on
 * the banner opens or closes an extra section with the cleaned description and, when several
 * alerts are active, their count. The open flag lives only in this composable's remembered state.
 * The texts come from AvisoFormatter.toAlert and are cached for each principal alert.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.weather.AlertLevel
import app.weather.AvisoFormatter
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.filled.Waves
import androidx.compose.ui.graphics.vector.ImageVector
import app.help.SuperficieCristal
import app.weather.WarningType
import app.weather.theme.Palette
import eus.ordunte.core.model.AvisoMeteorologico

@Composable
fun BannerAlertasValle(avisos: List<AvisoMeteorologico>, modifier: Modifier = Modifier) {
    // VERDE alerts never show, so an empty list or a list of only VERDE alerts makes the function
    // return before it draws anything.
    val visibles = avisos.filter { it.nivel != AlertLevel.VERDE }
    if (visibles.isEmpty()) return
    // The list cannot be empty here, so !! cannot throw. When two alerts have the same severity,
    // maxByOrNull keeps the first one in list order, so with two NARANJA alerts the earlier one
    // leads.
    val principal = visibles.maxByOrNull { it.nivel.severity }!!
    var expandido by remember { mutableStateOf(false) }
    val textColor = Color.White
    val container = when (principal.nivel) {
        AlertLevel.AMARILLO -> Palette.alertYellow
        AlertLevel.NARANJA -> Palette.alertOrange
        AlertLevel.ROJO -> Palette.alertRed
        // After the filter, principal cannot be VERDE, so this branch never runs. It keeps the
        // when exhaustive over AlertLevel.
        AlertLevel.VERDE -> return
    }
    // Formatting runs again only when principal changes by equality, not each time expandido is
    // toggled.
    val formato = remember(principal) { AvisoFormatter.toAlert(principal) }
    // A click anywhere on the surface flips expandido. The container colour is drawn at 85%
    // opacity.
    SuperficieCristal(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { expandido = !expandido },
        cornerRadius = 14.dp,
        padding = 12.dp,
        color = container.copy(alpha = 0.85f),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon shows only the principal alert's phenomenon, even when other active
                // alerts are of other types.
                Icon(iconoCategoria(principal.tipoFenomeno), contentDescription = null, tint = textColor)
                Spacer(Modifier.width(8.dp))
                Text(
                    formato.titular,
                    fontWeight = MaterialTheme.typography.titleMedium.fontWeight,
                    color = textColor,
                )
            }
            Spacer(Modifier.height(4.dp))
            // Uses the level text when the formatter gives no time range.
            Text(formato.horario ?: formato.nivelTexto, color = Palette.accentMuted)
            AnimatedVisibility(visible = expandido) {
                Column {
                    Spacer(Modifier.height(8.dp))
                    Text(formato.descripcionLimpia, color = textColor.copy(alpha = 0.9f))
                    // The count includes the principal alert, so it appears only when two or more
                    // alerts are visible; three non-VERDE alerts give "Avisos: 3 activos".
                    if (visibles.size > 1) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Avisos: ${visibles.size} activos",
                            fontWeight = MaterialTheme.typography.bodySmall.fontWeight,
                            color = textColor.copy(alpha = 0.55f),
                        )
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // The footer label and arrow both follow expandido: collapsed shows "Ver detalles"
            // with a down arrow, and expanded shows "Ocultar" with an up arrow.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (expandido) "Ocultar" else "Ver detalles",
                    fontWeight = FontWeight.Medium,
                    color = textColor,
                )
                Spacer(Modifier.width(4.dp))
                Icon(
                    if (expandido) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = textColor,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

/** Icono del fenómeno de un aviso. */
private fun iconoCategoria(tipo: WarningType): ImageVector = when (tipo) {
    WarningType.VIENTO_SUR_RACHAS -> Icons.Filled.Air
    WarningType.LLUVIA_PERSISTENTE -> Icons.Filled.WaterDrop
    // Both cold phenomena share the snowflake icon.
    WarningType.NIEVE_COTAS_BAJAS, WarningType.HELADAS_VALLE -> Icons.Filled.AcUnit
    WarningType.TORMENTAS_SEVERAS -> Icons.Filled.Thunderstorm
    WarningType.TEMPERATURAS_MAXIMAS -> Icons.Filled.Thermostat
    // Both coastal types share the waves icon. The when has no else branch, so every WarningType
    // must have a case here for the code to compile.
    WarningType.GALERNA_COSTERA, WarningType.COSTERO_MARITIMO -> Icons.Filled.Waves
    WarningType.GENERICO -> Icons.Filled.Warning
}
