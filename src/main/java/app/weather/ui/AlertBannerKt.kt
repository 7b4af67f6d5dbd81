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
import app.weather.components.SuperficieCristal
import app.weather.graphics.ExpandIcons
import app.support.AppUtils
import app.weather.theme.Palette
import eus.ordunte.core.model.AvisoMeteorologico

@Composable
fun BannerAlertasValle(avisos: List<AvisoMeteorologico>, modifier: Modifier = Modifier) {
    // Green alerts are dropped, and when no other alert remains the banner draws nothing at all.
    val visibles = avisos.filter { it.nivel != AlertLevel.VERDE }
    if (visibles.isEmpty()) return
    // The non-null assertion holds because the list is non-empty here; on equal rank maxByOrNull
    // keeps the first alert in list order.
    val principal = visibles.maxByOrNull { it.nivel.rank }!!
    // Expansion state lives only in this composition, so it resets to collapsed when the banner
    // leaves and re-enters.
    var expandido by remember { mutableStateOf(false) }
    val textColor = Color.White
    val container = when (principal.nivel) {
        AlertLevel.AMARILLO -> Palette.alertYellow
        AlertLevel.NARANJA -> Palette.alertOrange
        AlertLevel.ROJO -> Palette.alertRed
        // VERDE cannot reach this point after the filter; the branch keeps the when exhaustive and
        // draws nothing.
        AlertLevel.VERDE -> return
    }
    // Formatting reruns only when the principal alert changes, not on every expand toggle.
    val t = remember(principal) { AvisoFormatter.toAlert(principal) }
    // The whole surface toggles expansion, and its fill is the level colour at 85% opacity.
    SuperficieCristal(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { expandido = !expandido },
        cornerRadius = 14.dp,
        contentPadding = 12.dp,
        color = container.copy(alpha = 0.85f),
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(AppUtils.getIconForCategory(t.category), contentDescription = null, tint = textColor)
                Spacer(Modifier.width(8.dp))
                Text(
                    title(t.level),
                    fontWeight = MaterialTheme.typography.titleMedium.fontWeight,
                    color = textColor,
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(summaryText(t), color = Palette.accentMuted)
            AnimatedVisibility(visible = expandido) {
                Column {
                    Spacer(Modifier.height(8.dp))
                    DetallesExpandidos(t, principal)
                    // The count includes the principal alert, so it appears only when at least one
                    // other alert is active.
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
            // Label and arrow both follow expandido, so they always show the action the next tap
            // performs.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (expandido) "Ocultar" else "Ver detalles",
                    fontWeight = FontWeight.Medium,
                    color = textColor,
                )
                Spacer(Modifier.width(4.dp))
                Icon(
                    if (expandido) AppUtils.getArrowUpIcon() else ExpandIcons.getArrowDownIcon(),
                    contentDescription = null,
                    tint = textColor,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}
