/*
 * Builds the pecoreo card as a column of up to three collapsible glass sections (now, today and
 * the coming week), each shown only when its reading is non-null. The top-level composable works
 * out each section's collapsed summary and passes the reading to a private block that draws the
 * open body. The today and week bodies hand their reading straight to the hourly strip and the
 * weekly chart. The now block puts together the mark, the state pill, the phrase, the origin line
 * and the contrast line.
 */
package app.forecast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.help.PastillaEstado
import app.help.SeccionColapsableCristal
import app.help.colorFor
import app.weather.ContrastLine
import app.weather.DayWindowReading
import app.weather.PecoreoOriginLine
import app.weather.TrafficLightColor
import app.weather.WeeklyPecoreoReading
import app.weather.WindowPecoreoReading

/**
 * La tarjeta de pecoreo: la lectura de ahora ([currentWeather]) con su procedencia, el motivo del
 * icono y el contraste del cordal, la ventana de hoy y la semana, cada una en su sección.
 */
@Composable
internal fun TarjetaPecoreo(
    currentWeather: WindowPecoreoReading?,
    nowDetails: PecoreoOriginLine?,
    nowExtras: TipoAvisoIcono,
    nowOptions: ContrastLine?,
    todayForecast: DayWindowReading?,
    upcomingForecast: WeeklyPecoreoReading?,
) {
    // A non-blank phrase wins; otherwise the suitable hours are shown, singular only for exactly
    // 1, so 3 gives "3 h aptas" and 0 gives "0 h aptas". A null reading yields an empty string,
    // but the section is then not drawn.
    val todayTitle = todayForecast?.let { it.phrase.ifBlank { if (it.suitableHours == 1) "1 h apta" else "${it.suitableHours} h aptas" } }.orEmpty()
    // Days with null horasDeVuelo count as zero, so 2, null and 5 give "7 h de vuelo en 7 días";
    // the "7 días" text is fixed and does not depend on how many days the list holds.
    val upcomingTitle = upcomingForecast?.let { "${it.days.sumOf { dia -> dia.horasDeVuelo ?: 0 }} h de vuelo en 7 días" }.orEmpty()
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Without a current reading the whole section is skipped, so nowDetails, nowExtras and
        // nowOptions go unused.
        if (currentWeather != null) {
            // A blank phrase falls back to the label of the current state
            val phrase = if (currentWeather.phrase.isBlank()) {
                currentWeather.state.etiqueta()
            } else {
                currentWeather.phrase
            }
            // All three sections start open and share the same translucent white background and
            // padding.
            SeccionColapsableCristal(
                titulo = "Ahora",
                resumen = phrase,
                expanded = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                padding = 16.dp
            ) {
                showAhoraBlock(
                    currentWeather = currentWeather,
                    nowDetails = nowDetails,
                    nowExtras = nowExtras,
                    nowOptions = nowOptions
                )
            }
        }

        if (todayForecast != null) {
            SeccionColapsableCristal(
                titulo = "Hoy",
                resumen = todayTitle,
                expanded = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                padding = 16.dp
            ) {
                showHoyBlock(
                    todayForecast = todayForecast
                )
            }
        }

        if (upcomingForecast != null) {
            SeccionColapsableCristal(
                titulo = "Próximos días",
                resumen = upcomingTitle,
                expanded = true,
                backgroundColor = Color.White.copy(alpha = 0.18f),
                padding = 16.dp
            ) {
                showWeekBlock(
                    upcomingForecast = upcomingForecast
                )
            }
        }
    }
}

/** La lectura de ahora: la marca (abeja o icono del aviso), el estado, la procedencia y el cordal. */
@Composable
private fun showAhoraBlock(
    currentWeather: WindowPecoreoReading,
    nowDetails: PecoreoOriginLine?,
    nowExtras: TipoAvisoIcono,
    nowOptions: ContrastLine?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The mark gets the colour already converted by colorFor, while the pill receives the
            // raw TrafficLightColor.
            MarcaPecoreo(nowExtras, currentWeather.state, currentWeather.color.colorFor())
            PastillaEstado(texto = currentWeather.state.etiqueta(), color = currentWeather.color)
        }
        // The section's summary hides while it is open, so the phrase is repeated here.
        Text(text = currentWeather.phrase.ifBlank { currentWeather.state.etiqueta() }, color = Color.White, style = MaterialTheme.typography.bodyMedium)
        // The origin line appears only when present, and the grey "Modelo" chip only when
        // showChipModel is set.
        if (nowDetails != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                showIndicacionBlock(nowDetails.text)
                if (nowDetails.showChipModel) PastillaEstado(texto = "Modelo", color = TrafficLightColor.GRIS)
            }
        }
        // The contrast line, when present, uses the same dim small style as the origin text.
        if (nowOptions != null) showIndicacionBlock(nowOptions.phrase)
    }
}

@Composable
private fun showHoyBlock(todayForecast: DayWindowReading) = TiraHorariaVentanaHoy(todayForecast)

@Composable
private fun showWeekBlock(upcomingForecast: WeeklyPecoreoReading) = GraficoSemanaPecoreo(upcomingForecast)

@Composable
private fun showIndicacionBlock(texto: String) {
    // White at 80% alpha with small typography keeps these secondary lines dimmer than the main
    // phrase.
    Text(text = texto, color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall)
}
