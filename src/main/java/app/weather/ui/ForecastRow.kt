/*
 * Draws the weekly forecast as a glass card of expandable day rows. ListaPronosticoSemanal finds
 * the coldest minimum and warmest maximum across all days and hands that shared scale to every
 * FilaDiaPronostico. Each row places its own temperature bar inside that scale, which makes bars
 * comparable across days. Each row keeps its own expanded flag and filters the full hourly list
 * down to its date. Tapping the row reveals TarjetaHorasDia with those hours as a horizontally
 * scrolling strip.
 */
package app.weather.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.weather.SpanishDates
import app.weather.WeatherFormat
import app.grazing.util.GrazingUtils
import app.help.IconoClimaVectorial
import app.help.SuperficieCristal
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.model.PronosticoHora

/**
 * Draws one day: date labels, sky icon, rain summary, min/max temperatures with a range bar, and
 * an arrow showing whether the hourly strip is open.
 */
@Composable
private fun FilaDiaPronostico(
    dia: PronosticoDia,
    horas: List<PronosticoHora>,
    minGlobal: Double,
    maxGlobal: Double,
    modifier: Modifier = Modifier
) {
    // The flag lives in remember, so it survives recomposition, but each row has its own and rows
    // open independently.
    var expandido by remember { mutableStateOf(false) }
    // Keyed on both the date and the hour list, so the filter runs again when new hourly data
    // arrives, not only when the day changes.
    val horasDelDia = remember(dia.fecha, horas) {
        GrazingUtils.filterHorasByDate(dia.fecha, horas)
    }
    val nombreDia = remember(dia.fecha) { SpanishDates.dayOfWeekName(dia.fecha) }
    // If the formatter returns null, the raw date string is shown instead, so this label is never
    // empty.
    val fechaFormateada = remember(dia.fecha) { SpanishDates.dayAndMonth(dia.fecha) ?: dia.fecha }

    // Fractions put the day on the shared scale. With minGlobal 2 and maxGlobal 12, rango is 10; a
    // day from 5 to 9 gives fracMin 0.3 and fracMax 0.7. The floor of 1 avoids dividing by zero
    // when all days share one temperature.
    val rango = (maxGlobal - minGlobal).toFloat().coerceAtLeast(1f)
    val fracMin = ((dia.temperaturaMinima - minGlobal) / rango).toFloat().coerceIn(0f, 1f)
    val fracMax = ((dia.temperaturaMaxima - minGlobal) / rango).toFloat().coerceIn(0f, 1f)

    // --- Fila expandible ---
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .padding(vertical = 8.dp)
    ) {
        // Fila principal: dia, icono, lluvia y temperaturas; al pulsarla se despliegan las horas
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expandido = !expandido },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1.1f),
                verticalArrangement = Arrangement.Center
            ) {
                // The weekday label is optional; without it the column shows only the formatted
                // date.
                if (nombreDia != null) {
                    Text(
                        text = nombreDia,
                        color = Color.White.copy(alpha = 0.48f),
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Text(
                    text = fechaFormateada,
                    color = Color.White,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                )
            }

            IconoClimaVectorial(
                dia.estadoCieloPrincipal,
                Modifier.weight(0.6f),
                30.dp,
                Color.White
            )

            // Joins chance and amount with a dot. A 40 % chance with a sum gives "40 % · <amount>
            // L". Zero chance and no sum give "— · —".
            val avisoTexto = buildString {
                if (dia.probabilidadLluviaMaxima > 0) {
                    append("${dia.probabilidadLluviaMaxima} %")
                } else {
                    append("—")
                }
                val mm = dia.precipitacionSumaMm
                if (mm != null) {
                    append(" · ")
                    // Dropping a trailing ",0" shows whole amounts without a decimal; other values
                    // keep their single decimal.
                    append(WeatherFormat.formatOneDecimal(mm).removeSuffix(",0").let { "$it L" })
                } else {
                    append(" · —")
                }
            }
            // Any non-null sum turns the text blue, including a sum of zero with zero chance.
            val tieneLluvia = dia.probabilidadLluviaMaxima > 0 || dia.precipitacionSumaMm != null
            Text(
                text = avisoTexto,
                color = if (tieneLluvia) {
                    Color(0xFF90CAF9)
                } else {
                    Color.White.copy(alpha = 0.35f)
                },
                modifier = Modifier.weight(1.2f).padding(end = 10.dp),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )

            // toInt truncates toward zero, so -2.7 shows as -2° and 8.9 as 8°.
            Text(
                text = "${dia.temperaturaMinima.toInt()}°",
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
            // Barra de rango: el tramo coloreado va de la minima a la maxima del dia dentro del rango global
            Box(
                modifier = Modifier
                    .padding(start = 10.dp, end = 8.dp)
                    .width(52.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.18f))
            ) {
                // In the example above the coloured span starts 52 × 0.3 = 15.6 dp in and is 52 ×
                // 0.4 = 20.8 dp wide. The 0.12 floor keeps a flat day visible as at least 6.24 dp.
                val offsetFraccion = fracMin
                val anchuraFraccion = (fracMax - fracMin).coerceAtLeast(0.12f)

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = (52f * offsetFraccion).dp)
                        .width((52f * anchuraFraccion).dp)
                        .height(6.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            brush = Brush.horizontalGradient(listOf(Color(0xFF81D4FA), Color(0xFFFFCC80)))
                        )
                )
            }

            Text(
                text = "${dia.temperaturaMaxima.toInt()}°",
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            // No content description is set, so screen readers skip the arrow; the click handler
            // sits on the whole row.
            Icon(
                if (expandido) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(18.dp).padding(start = 4.dp),
                tint = Color.White.copy(alpha = 0.6f),
            )
        }

        // Height and opacity animate together when the strip opens and closes.
        AnimatedVisibility(
            visible = expandido,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // When the day has no matching hours the card draws nothing, so expanding only flips
            // the arrow.
            TarjetaHorasDia(horasDelDia)
        }
    }
}

/**
 * Muestra el pronostico semanal completo.
 */
@Composable
fun ListaPronosticoSemanal(
    dias: List<PronosticoDia>,
    horas: List<PronosticoHora>,
    titulo: String = "Siete días en el valle",
    modifier: Modifier = Modifier
) {
    // Returning early also protects minOf and maxOf below, which throw on an empty list.
    if (dias.isEmpty()) return

    val minGlobal = dias.minOf { it.temperaturaMinima }
    val maxGlobal = dias.maxOf { it.temperaturaMaxima }

    // The maximum passed down is at least one degree above the minimum. Days spanning only 4 to
    // 4.5 give 5 as the top of the scale.
    val rangoGlobal = if (maxGlobal < minGlobal + 1) minGlobal + 1 else maxGlobal

    SuperficieCristal(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(titulo, color = Color.White, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold), modifier = Modifier.padding(bottom = 4.dp))

        // A date and divider are placed before every third day after the first, that is before
        // indices 3 and 6; a seven-day list gets two separators.
        dias.forEachIndexed { index, dia ->
            if (index > 0 && index % 3 == 0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = dia.fecha,
                        fontSize = 7.sp,
                        color = Color.White.copy(alpha = 0.3f),
                        fontWeight = FontWeight.Medium
                    )
                    HorizontalDivider(
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                        color = Color.White.copy(alpha = 0.12f)
                    )
                }
            }
            
            // The whole hourly list goes to each row, and each row filters it by its own date.
            FilaDiaPronostico(
                dia = dia,
                horas = horas,
                minGlobal = minGlobal,
                maxGlobal = rangoGlobal
            )
        }
    }
}

/**
 * Draws one fixed-width tile per hour with time, icon, temperature and, when notable, rain chance.
 */
@Composable
private fun TarjetaHorasDia(
    horasDiaSeleccionado: List<PronosticoHora>
) {
    // Nothing is drawn for an empty list, not even the empty scroll row.
    if (horasDiaSeleccionado.isEmpty()) return

    Column {
        // Scrolls sideways, since a full day of tiles is wider than the screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            horasDiaSeleccionado.forEach { hora ->
                Column(
                    modifier = Modifier
                        .width(52.dp)
                        .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
                        .padding(vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = hora.horaTexto, fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Color.White)
                    IconoClimaVectorial(hora.estadoCielo, Modifier.padding(vertical = 2.dp), 16.dp, Color.White)
                    Text(text = "${hora.temperatura.toInt()}°", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color.White)
                    // Chances below 30 are hidden to keep the tiles compact; 30 itself is shown.
                    if (hora.probabilidadPrecipitacion >= 30) {
                        Text(text = "${hora.probabilidadPrecipitacion}%", fontSize = 9.sp, color = Color(0xFF90CAF9), fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
