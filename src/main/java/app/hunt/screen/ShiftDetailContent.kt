/*
 * Builds the scrollable detail view for one species on the hunting day, from top to bottom: status
 * pill, optional season bar, reason, one bullet per period, hunting days, loose notes, schedule,
 * holstering time, quota, vest, remaining warnings, then info and a bulletin link. Several items
 * are skipped so nothing is said twice: with a schedule and at most one note the notes are hidden,
 * and warnings mentioning the vest or holstering are dropped when those facts already have their
 * own line. The bulletin link opens its URL through the UriHandler passed in.
 */
package app.hunt.screen

import app.help.PastillaEstado
import app.util.resumenDias
import app.util.textoPeriodo
import app.weather.EspecieCazaHoy
import app.weather.GeometriaEjeTemporada
import app.weather.SeasonRules
import app.weather.SelloCaza
import app.weather.SolarTimeFormatter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ShiftDetailContent(
    detail: EspecieCazaHoy,
    season: GeometriaEjeTemporada?,
    schedule: String?,
    notes: List<String>,
    info: String?,
    bulletin: SelloCaza?,
    tag: String?,
    navigator: UriHandler,
) {
    val typography = MaterialTheme.typography
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Label and colour are both derived from the species state, so they always agree with each
        // other.
        PastillaEstado(SeasonRules.statusLabel(detail.estado), SeasonRules.statusColor(detail.estado))
        // The legend is hidden here, unlike on the card.
        season?.let { BarraPeriodoTemporada(it, showLegend = false) }
        Text(text = detail.motivo, style = typography.bodyMedium)
        // Una viñeta por cada periodo de la especie.
        detail.periodos.forEach { período -> VinaDetalle(período.textoPeriodo(tag, false)) }
        // Días de caza: el texto publicado o, si falta, el resumen calculado.
        detail.diasHabiles
            ?.let { días -> días.texto?.takeIf(String::isNotBlank) ?: días.resumenDias() }
            ?.let { pauta -> VinaDetalle(pauta) }
        val hours = detail.horario
        // Las notas sueltas solo se listan sin horario o cuando hay varias.
        if (schedule == null || notes.size > 1) {
            // For example, with schedule "08:00–14:00" a single note is hidden, but with two notes
            // both are listed; without a schedule every note is listed.
            notes.forEach { nota -> VinaDetalle(nota) }
        }
        if (schedule != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Every en dash gets spaces around it, so "08:00–14:00" reads "08:00 – 14:00".
                Text(
                    text = schedule.replace("–", " – "),
                    fontWeight = FontWeight.SemiBold,
                    style = typography.bodyMedium,
                )
                // Nota de la tabla solar cuando algún extremo del horario es un evento solar.
                if (hours != null &&
                    (SolarTimeFormatter.isSolarEvent(hours.from) || SolarTimeFormatter.isSolarEvent(hours.until))
                ) {
                    Text(text = SOLAR_CHART_NOTE, style = typography.bodySmall)
                }
            }
        }
        // The minutes value is inserted as is after "las"; the line appears only when the schedule
        // has it.
        hours?.minutesBeforeSunrise
            ?.let { min -> Text("Enfundar antes de las $min", style = typography.bodyMedium) }
        // toInt() shows the quota as a whole number, dropping any fractional part.
        detail.cupoDiario
            ?.let { cupo -> Text("Cupo: ${cupo.toInt()} / día", style = typography.bodyMedium) }
        // When this vest line shows, warnings containing "chaleco" in any letter case are filtered
        // out below; the same happens to "enfund" when the holstering line showed.
        if (detail.chalecoObligatorio) Text("Chaleco de alta visibilidad obligatorio", style = typography.bodyMedium)
        // Notas restantes, sin repetir el chaleco ni el enfundado ya mostrados.
        detail.avisos.asSequence()
            .filterNot { nota ->
                val n = nota.lowercase()
                (detail.chalecoObligatorio && "chaleco" in n) ||
                    (hours?.minutesBeforeSunrise != null && "enfund" in n)
            }
            .filter(String::isNotBlank)
            .forEach { nota ->
                VinaDetalle(nota)
            }
        // The block is added only when there is info text or a bulletin URL, so no empty column is
        // left behind.
        if (info != null || bulletin?.url != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                if (info != null) Text(text = info, style = typography.bodySmall)
                // The click lambda is remembered per handler and URL, so it is reused across
                // recompositions until either changes.
                bulletin?.url?.let { url ->
                    val onBulletin = remember(navigator, url) {
                        { navigator.openUri(url) }
                    }
                    Text(
                        text = "Abrir el Boletín",
                        modifier = Modifier.clickable(onClick = onBulletin),
                        fontWeight = FontWeight.SemiBold,
                        style = typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Shown under the schedule only when one of its ends is a solar event.
 */
private const val SOLAR_CHART_NOTE = "Hora IGN · tabla de Bilbao"
