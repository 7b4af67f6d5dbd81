/*
 * Draws the top block of a forecast card inside a column: an optional banner for a selected hour,
 * a large animated temperature with the feels-like value, extra lines about current conditions,
 * and a sky icon with its label on the right, followed by a metrics panel. Whether hora is null
 * switches the card between two modes. When hora is null it shows the current summary and the
 * Cerroja reading; when an hour is selected it hides them. The temperature arrives as a State, so
 * reading its value here recomposes the card each time that state changes.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.IconoClimaVectorial
import app.theme.ChartColors
import app.weather.AreaKind
import app.weather.SkyCondition2
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoHora
import java.util.Locale

@Composable
internal fun ColumnScope.ForecastCardContent(
    hora: PronosticoHora?,
    clima: ClimaActual,
    modoTerritorio: AreaKind,
    onVolverAlAhora: () -> Unit,
    sensacion: Double,
    cerroja: LecturaCerroja?,
    cotaNieveIso0m: Int?,
    animatedTemperatura: State<Number>,
    cielo: SkyCondition2,
    esNoche: Boolean,
) {
    // The visibility flag does not smart-cast hora inside the lambda, so the let only draws the
    // hour content while a value is present.
    AnimatedVisibility(hora != null) {
        hora?.let { HourSurfaceContent(onVolverAlAhora, it) }
    }

    // All text and the icon use white, and the alpha copies below set how prominent each line is.
    val colorTexto = Color.White

    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // The transition is keyed on the whole-number value, so changes within one degree
                // do not animate. toInt truncates toward zero, so 21.7 shows 21 and -0.4 shows 0.
                // A rise slides the new figure up from below while the old one leaves upward, and
                // a fall does the reverse.
                AnimatedContent(
                    targetState = animatedTemperatura.value.toInt(),
                    transitionSpec = {
                        if (targetState > initialState)
                            (slideInVertically { it } + fadeIn()).togetherWith(slideOutVertically { -it } + fadeOut())
                        else
                            (slideInVertically { -it } + fadeIn()).togetherWith(slideOutVertically { it } + fadeOut())
                    }, label = "cifra"
                ) { temperatura ->
                    Text(
                        "$temperatura",
                        style = MaterialTheme.typography.displayMedium.copy(fontSize = 102.sp, lineHeight = 82.sp),
                        color = colorTexto
                    )
                }

                // The degree sign is smaller, in a serif font, and padded down 8dp so it sits near
                // the top of the large digits.
                Text("°", style = MaterialTheme.typography.displayMedium.copy(fontSize = 28.sp, fontFamily = FontFamily.Serif), color = colorTexto.copy(alpha = 0.78f), modifier = Modifier.padding(top = 8.dp))
            }
            // The feels-like value is truncated the same way, so 3.9 shows "Sensación 3°".
            Text(
                "Sensación ${sensacion.toInt()}°", style = MaterialTheme.typography.bodyMedium,
                color = colorTexto.copy(alpha = 0.58f), modifier = Modifier.padding(top = 2.dp)
            )

            // The text summary of current conditions only appears when no hour is selected.
            if (hora == null) {
                Text(
                    clima.resumenTexto, style = MaterialTheme.typography.labelSmall,
                    color = colorTexto.copy(alpha = 0.48f), modifier = Modifier.padding(top = 4.dp)
                )
            }

            // Lectura de la estación de Cerroja, solo cuando no hay una hora de pronóstico seleccionada.
            if (cerroja != null && hora == null) {
                // This formatter uses one decimal place with a comma separator, so 12.34 becomes
                // "12,3".
                val fmt = { value: Double -> String.format(Locale("es", "ES"), "%.1f", value).replace('.', ',') }
                // A whole amount of precipitation prints without decimals, so 3.0 gives "3" and
                // 0.0 gives "0". A fractional amount such as 2.4 goes through fmt and gives "2,4".
                val prec = if (cerroja.precipitacionMm == cerroja.precipitacionMm.toLong().toDouble()) {
                    cerroja.precipitacionMm.toLong().toString()
                } else fmt(cerroja.precipitacionMm)

                Text(
                    "Cerroja ${cerroja.cotaMetros} m · ${fmt(cerroja.temperaturaC)}° · ${prec} mm · ${cerroja.horaTexto}",
                    style = MaterialTheme.typography.labelSmall, color = colorTexto.copy(alpha = 0.42f), modifier = Modifier.padding(top = 2.dp)
                )
            }

            // The snow-line row is drawn only when a height is supplied, with the value in the
            // snow-line chart colour.
            if (cotaNieveIso0m != null) {
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconoCopoNieveCota(colorTexto, Modifier.size(13.dp))
                    Text(
                        "Cota nieve $cotaNieveIso0m m", style = MaterialTheme.typography.labelSmall,
                        color = ChartColors.snowLine.copy(alpha = 0.82f)
                    )
                }
            }
        }

        Column(
            Modifier.padding(start = 8.dp, top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            IconoClimaVectorial(cielo, size = 64.dp, tint = colorTexto.copy(alpha = 0.88f), isNight = esNoche)

            // Only in VISITANTE mode is valley fog shown as plain "Niebla". Every other case uses
            // the condition's own label.
            Text(
                if (modoTerritorio == AreaKind.VISITANTE && cielo == SkyCondition2.NIEBLA_VALLE) {
                    "Niebla"
                } else {
                    cielo.label
                },
                style = MaterialTheme.typography.labelSmall, color = colorTexto.copy(alpha = 0.62f), modifier = Modifier.padding(top = 4.dp)
            )
        }
    }

    // The metrics panel sits below the full-width row and always receives the current clima, even
    // when an hour is selected.
    DetalleMetricasHero(clima, modoTerritorio, Modifier.padding(top = 14.dp))
}
