/*
 * Renders a week of flight hours as a bar chart. GraficoSemanaPecoreo computes one shared scale
 * maximum and an accessibility summary, then lays out one ColumnaDiaPecoreo per day in a row of
 * equal-width columns. Each column stacks the following parts: an hours label, a fixed 84dp track
 * whose bar height is proportional to the hours, a divider, a day label and a confidence tag. Days
 * of ProximityLevel.LEJANO are dimmed and today's labels are highlighted. Null hours leave the
 * track empty, while zero hours show a short red stub instead of a bar.
 */
package app.forecast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.colorFor
import app.theme.ChartColors
import app.weather.DiaSemanaPecoreo
import app.weather.ProximityLevel
import app.weather.SpanishDates
import app.weather.TrafficLightColor
import app.weather.WeeklyPecoreoReading

/**
 * Draws one day's column. It divides the day's hours by maxHours, and the only caller shown passes
 * a value of at least 12.
 */
@Composable
private fun ColumnaDiaPecoreo(
    day: DiaSemanaPecoreo,
    maxHours: Int,
    modifier: Modifier = Modifier,
) {
    val hours = day.horasDeVuelo
    val confidence = day.confianza
    // Days of LEJANO confidence draw their whole column at 60% opacity.
    val alpha = if (confidence == ProximityLevel.LEJANO) 0.60f else 1.0f

    val dayLabel = run {
        val dow = SpanishDates.dayOfWeekName(day.fecha.toString()).orEmpty()
        // If no weekday name comes back, the label falls back to the day of month alone, for
        // example "14".
        if (dow.isEmpty()) "${day.fecha.dayOfMonth}" else "$dow ${day.fecha.dayOfMonth}"
    }
    // Unknown hours show a dash, which keeps them apart from a reading of "0 h".
    val hoursLabel = if (hours == null) "—" else "$hours h"
    val isToday = confidence == ProximityLevel.HOY
    val contentColor = Color.White

    Column(
        modifier = modifier.alpha(alpha).padding(horizontal = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The hours label is bold and brighter only for positive hours. Null and zero hours share
        // the dimmer style.
        Text(
            text = hoursLabel,
            color = contentColor.copy(alpha = if (hours != null && hours > 0) 0.95f else 0.65f),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight =
                    if (hours != null && hours > 0) FontWeight.Bold else FontWeight.Normal,
            ),
        )

        Box(
            modifier = Modifier.fillMaxWidth().height(84.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // A faint full-height track is always drawn behind the bar, so days without a bar
            // still show an empty slot.
            Box(
                modifier = Modifier
                    .width(14.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        contentColor.copy(alpha = 0.04f),
                        RectangleShape,
                    ),
            )
            when {
                hours == null -> Unit
                // Zero hours draw a 4dp red stub at the bottom, since a bar of zero height would
                // be indistinguishable from an empty day.
                hours == 0 -> Box(
                    modifier = Modifier
                        .width(16.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(TrafficLightColor.ROJO.colorFor(), RectangleShape),
                )
                hours > 0 -> {
                    // Altura relativa al máximo de la semana, con un mínimo visible.
                    val ratio = hours.toFloat() / maxHours.toFloat()
                    // The 0.08 floor keeps tiny values visible. With maxHours 12, 6 h gives 0.5
                    // (42dp of the 84dp track), while 0.5/12 would still be lifted to 0.08, about
                    // 6.7dp.
                    val frac = ratio.coerceIn(0.08f, 1.0f)
                    // The gradient runs top to bottom: light green, then the traffic-light green,
                    // then a muted tone.
                    val gradient = Brush.verticalGradient(
                        listOf(
                            Color(0xFF81C784),
                            TrafficLightColor.VERDE.colorFor(),
                            ChartColors.muted.copy(alpha = 0.85f),
                        ),
                    )
                    Box(
                        modifier = Modifier
                            .width(16.dp)
                            .fillMaxHeight(frac)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 5.dp,
                                    topEnd = 5.dp,
                                    bottomStart = 2.dp,
                                    bottomEnd = 2.dp,
                                ),
                            )
                            .background(gradient),
                    )
                }
            }
        }

        // This 1dp line forms the baseline that separates the bar area from the text labels.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(contentColor.copy(alpha = 0.15f), RectangleShape),
        )

        Text(
            text = dayLabel,
            color = if (isToday) ChartColors.highlight else contentColor.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
            ),
        )

        // The tag reads "hoy" for today and "prev." for distant forecasts. It is blank for every
        // other day.
        val confLabel = when {
            isToday -> "hoy"
            confidence == ProximityLevel.LEJANO -> "prev."
            else -> ""
        }
        Text(
            text = confLabel,
            color = (if (isToday) ChartColors.highlight else contentColor).copy(
                alpha = if (isToday) 0.85f else 0.45f,
            ),
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 9.sp,
                fontWeight = if (isToday) FontWeight.Medium else FontWeight.Normal,
            ),
        )
    }
}

/**
 * Histograma de horas de vuelo para la semana (7 días). Verde = pecoreó, Rojo =
 * sin pecoreo, Vacío = sin estimación/horas.
 */
@Composable
fun GraficoSemanaPecoreo(
    semana: WeeklyPecoreoReading,
    modifier: Modifier = Modifier,
) {
    val days = semana.days
    // With no days, nothing is rendered at all, not even the container Column.
    if (days.isEmpty()) return

    val maxHours = remember(semana) {
        // The scale maximum is the week's largest known hours, but never less than 12. With a top
        // value of 5 h, that bar fills 5/12 of the track instead of all of it. If every day is
        // null, the maximum is 12.
        days.mapNotNull { it.horasDeVuelo }.maxOrNull()?.coerceAtLeast(12) ?: 12
    }

    // Keyed on semana, this summary is rebuilt only when a reading that is not equal to the
    // previous one arrives.
    val semDescription = remember(semana) {
        buildString {
            append("Histograma semanal de pecoreo de 7 días. ")
            days.forEachIndexed { i, day ->
                if (i > 0) append(", ")
                val dayName = SpanishDates.dayOfWeekName(day.fecha.toString()).orEmpty()
                // Unlike the column label, an empty weekday name is not dropped here, so the entry
                // starts with a space before the day number.
                val label = "$dayName ${day.fecha.dayOfMonth}"
                val h = day.horasDeVuelo
                val hLabel = when {
                    h == null -> "sin datos"
                    h == 0 -> "0 horas de vuelo"
                    else -> "$h horas de vuelo"
                }
                // Each entry reads "<weekday> <day>: <hours text>". Distant days append "
                // (previsión)", and entries are joined with ", ".
                val conf = if (day.confianza == ProximityLevel.LEJANO) " (previsión)" else ""
                append("$label: $hLabel$conf")
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().semantics(mergeDescendants = true) {
            contentDescription = semDescription
        },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every column gets weight 1f, so the columns share the width equally. The row draws
            // as many columns as the list holds, even though the summary text always says 7 days.
            days.forEach { day ->
                ColumnaDiaPecoreo(day, maxHours, modifier = Modifier.weight(1f))
            }
        }
    }
}
