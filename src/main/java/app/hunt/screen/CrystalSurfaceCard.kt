package app.hunt.screen

import app.help.PastillaEstado
import app.weather.EspecieCazaHoy
import app.weather.EstiloEspecie
import app.weather.GeometriaEjeTemporada
import app.weather.TextCard
import app.weather.TrafficLightColor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Contenido de la tarjeta de cristal: franja con el color de la especie,
 * cabecera con símbolo, nombre y estado, barra de temporada y meta de la ficha.
 */
@Composable
fun ColumnScope.CrystalSurfaceCard(
    background: EstiloEspecie,
    schedule: GeometriaEjeTemporada?,
    dates: TextCard,
    detail: EspecieCazaHoy,
    tag: String,
    estado: TrafficLightColor,
) {
    // This size applies to the symbol glyph inside the circle; the species name below uses
    // titleSmall instead.
    val tamanyoNombre = 22.sp
    // Franja superior con el color de la especie.
    Box(
        Modifier
            .fillMaxWidth()
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(background.color, RectangleShape),
    )
    Spacer(Modifier.height(8.dp))
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Símbolo de la especie sobre un círculo tenue de su color.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(background.color.copy(alpha = 0.22f), RectangleShape)
                .border(1.dp, background.color.copy(alpha = 0.55f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The semantics lambda is remembered per background, so it is rebuilt only when the
            // style changes; it makes screen readers announce the symbol itself as the
            // description.
            val semantica: SemanticsPropertyReceiver.() -> Unit = remember(background) {
                { contentDescription = background.symbol }
            }
            Text(
                text = background.symbol,
                modifier = Modifier.semantics(mergeDescendants = false, properties = semantica),
                fontSize = tamanyoNombre,
            )
        }
        Spacer(Modifier.width(8.dp))
        // Weight 1f gives the name and pill the width left over after the 40dp circle and 8dp gap,
        // so a long name is cut to one line with an ellipsis instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(
                text = detail.nombre,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(4.dp))
            // The pill's label and colour come straight from the caller, unlike the detail view,
            // which derives them from the species state.
            PastillaEstado(tag, estado)
        }
    }
    // Sin temporada, un hueco con el mismo peso ocupa su sitio.
    schedule?.let {
        // The 64dp minimum keeps the bar readable when the card is short, and the legend is shown
        // here, while the detail view hides it.
        Box(
            modifier = Modifier.weight(1f).heightIn(min = 64.dp).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) { BarraPeriodoTemporada(it, showLegend = true) }
    } ?: Spacer(Modifier.weight(1f))
    // The metadata always renders last, taking the dates from the caller plus the daily quota and
    // vest flag from the species detail.
    MetaFichaEspecie(dates, detail.cupoDiario, detail.chalecoObligatorio)
}
