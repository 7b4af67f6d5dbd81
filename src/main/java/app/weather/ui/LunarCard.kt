/*
 * Builds a collapsible card for the current moon phase from a MoonPhaseState. The collapsed
 * summary and the accessibility label both use the phase name and illumination percent. The label
 * also adds the next principal phase and its formatted date. The expanded content puts a moon disc
 * beside three lines of text that repeat those same values.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NightsStay
import app.help.DiscoLunar
import app.help.SeccionColapsableCristal
import app.theme.ChartColors
import app.weather.MoonPhaseState

/** Tarjeta colapsable de la fase lunar actual. */
@Composable
fun TarjetaFaseLunar(estado: MoonPhaseState, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The summary joins the phase label and the percent with a middle dot. When
        // illuminationPercent() returns 42, it reads "<phase> · 42 %".
        SeccionColapsableCristal(
            titulo = "Luna",
            resumen = "${estado.phase.label()} · ${estado.illuminationPercent()} %",
            expanded = false,
            tint = ChartColors.lunaLuz,
            icono = Icons.Filled.NightsStay,
            // Texto leído por los servicios de accesibilidad.
            etiqueta = "${estado.phase.label()}, ${estado.illuminationPercent()} por ciento iluminada. " +
                "Siguiente: ${estado.nextPrincipal.label()}, ${estado.formattedDate()}",
            contenido = {
                Row(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 108.dp, max = 176.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The disc receives the illuminated fraction converted to Float together with
                    // the waxing flag. At 88 dp it is shorter than the row's 108 dp minimum, and
                    // the row never grows past 176 dp.
                    DiscoLunar(estado.illuminatedFraction.toFloat(), estado.waxing, size = 88.dp)
                    // The text column takes all the width left after the disc and its 16 dp gap.
                    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                        // The phase name is drawn in a large serif face with slightly tightened
                        // letter spacing and a fixed 30 sp line height.
                        Text(
                            estado.phase.label(),
                            color = Color.White,
                            style = MaterialTheme.typography.headlineMedium.copy(
                                fontSize = 26.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily.Serif,
                                letterSpacing = (-0.4).sp,
                                lineHeight = 30.sp,
                            ),
                        )
                        Text(
                            "${estado.illuminationPercent()} % iluminada",
                            modifier = androidx.compose.ui.Modifier.padding(top = 2.dp),
                            color = ChartColors.lunaLuz.copy(alpha = 0.92f),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // This line repeats the next phase and date from the accessibility label,
                        // joined here by a middle dot instead of a comma.
                        Text(
                            "Siguiente: ${estado.nextPrincipal.label()} · ${estado.formattedDate()}",
                            modifier = androidx.compose.ui.Modifier.padding(top = 6.dp),
                            color = Color.White.copy(alpha = 0.82f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            },
        )
    }
}
