/*
 * Builds the collapsible card for air quality and sun and moon times. TarjetaAireYAstros works out
 * today's moon window and decides whether there is anything to show. It then wraps the content in
 * a section whose summary names the air quality and the sunrise/sunset block. FilaArcosSolYLuna
 * places a sun column and a moon column side by side at equal width. ColumnaSol and ColumnaLuna
 * each draw an arc with the current position when rise, set and progress are all known, and
 * otherwise print plain text.
 */
package app.weather.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.ArcoAstro
import app.hunt.screen.SunMoonMode
import app.help.SeccionColapsableCristal
import androidx.compose.runtime.currentComposer
import app.astro.fractionBetween
import app.weather.MoonTimes
import app.weather.SunCalc
import eus.ordunte.core.model.LecturaAire
import eus.ordunte.core.model.LecturaSolHoy
import java.time.LocalDate
import java.time.LocalTime

@Composable
internal fun FilaArcosSolYLuna(hoy: LecturaSolHoy?, luna: MoonTimes, time: LocalTime) {
    // The moon column counts as present when both rise and set exist, or when describe() gives
    // text. The row is dropped only when neither the sun nor the moon has anything to show.
    val hayColumnaSol = hoy != null
    val hayColumnaLuna = (luna.rise != null && luna.set != null) || luna.describe() != null
    if (!hayColumnaSol && !hayColumnaLuna) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // An empty weighted Column fills a missing side, so the other column keeps half the width
        // instead of stretching across the row.
        if (hoy != null) ColumnaSol(hoy, time, Modifier.weight(1f))
        else Column(Modifier.weight(1f)) {}
        if (hayColumnaLuna) ColumnaLuna(luna, time, Modifier.weight(1f))
        else Column(Modifier.weight(1f)) {}
    }
}

/**
 * Tarjeta colapsable con la calidad del aire y, si [mostrarEstrenoClima], el bloque de alba y ocaso
 * de sol y luna. No se muestra si no hay lectura de aire ni datos astronómicos que enseñar.
 */
@Composable
fun TarjetaAireYAstros(
    aire: LecturaAire?,
    hoy: LecturaSolHoy?,
    horaLocal: LocalTime,
    mostrarEstrenoClima: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Today's date is taken in SunCalc.zone rather than the device's default zone.
    val date = LocalDate.now(SunCalc.zone)
    // Because remember is keyed on date and horaLocal, the moon window is recomputed only when one
    // of them changes.
    val luna = remember(date, horaLocal) { SunCalc.findMoonWindow(date, horaLocal) }

    // This is the same as the two column tests in FilaArcosSolYLuna combined.
    val hayBloqueSolLuna = hoy != null || (luna.rise != null && luna.set != null) || luna.describe() != null
    val hayCuerpoAstro = mostrarEstrenoClima && hayBloqueSolLuna
    // When mostrarEstrenoClima is false, sun or moon data alone is not enough: the card appears
    // only if there is an air reading.
    if (aire == null && !hayCuerpoAstro) return

    // With both parts present the summary is "Aire <calidad> · alba y ocaso". With only air it is
    // "Aire <calidad>".
    val resumen = buildList {
        if (aire != null) add("Aire ${aire.calidad()}")
        if (hayCuerpoAstro) add("alba y ocaso")
    }.joinToString(" · ")

    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        SeccionColapsableCristal(
            titulo = if (mostrarEstrenoClima) "Calidad del Aire, Alba/Ocaso" else "Calidad del aire",
            resumen = resumen,
            expanded = false,
            icono = Icons.Filled.ChevronRight,
            tint = Color(0xFFFFB74D),
            borderColor = Color.White.copy(alpha = 0.30f),
        ) {
            // The same hoy, luna and horaLocal values, plus hayCuerpoAstro, are passed on to
            // AirQualityCard.
            AirQualityCard(aire, hayCuerpoAstro, hoy, luna, horaLocal).invoke(currentComposer, 0)
        }
    }
}

@Composable
private fun ColumnaLuna(luna: MoonTimes, time: LocalTime, modifier: Modifier = Modifier) {
    val salida = luna.rise?.let { MoonTimes.formatTime(it) }
    val puesta = luna.set?.let { MoonTimes.formatTime(it) }
    val progreso = luna.progressBetween(time)
    // All five values must be non-null to draw the arc. If progressBetween returns null, the label
    // and text fallback is used.
    if (luna.rise != null && luna.set != null && salida != null && puesta != null && progreso != null) {
        ArcoAstro(
            label = "Luna",
            izquierda = salida,
            derecha = puesta,
            progress = progreso,
            body = SunMoonMode.LUNA,
            modifier = modifier,
        )
    } else {
        Column(modifier = modifier) {
            Text(
                text = "Luna",
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                color = Color.White.copy(alpha = 0.92f),
            )
            // If describe() returns null, the fixed text "Sin dato de luna" is shown.
            Text(
                text = luna.describe() ?: "Sin dato de luna",
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.labelMedium,
                color = Color.White.copy(alpha = 0.78f),
            )
        }
    }
}

@Composable
private fun ColumnaSol(hoy: LecturaSolHoy, time: LocalTime, modifier: Modifier = Modifier) {
    val puesta = hoy.puestaTime
    val salida = hoy.salidaTime
    // Progress is computed only when both times exist. The arc's end labels use salidaTexto and
    // puestaTexto, not these times.
    val progreso = if (puesta != null && salida != null) fractionBetween(time, salida, puesta) else null
    if (progreso != null) {
        ArcoAstro(
            label = "Sol",
            izquierda = hoy.salidaTexto,
            derecha = hoy.puestaTexto,
            progress = progreso,
            body = SunMoonMode.SOL,
            modifier = modifier,
        )
    } else {
        // The fallback has no "Sol" label and shows only the two texts joined by " · ".
        Text(
            text = "${hoy.salidaTexto} · ${hoy.puestaTexto}",
            modifier = modifier,
            style = MaterialTheme.typography.labelMedium,
            color = Color.White.copy(alpha = 0.80f),
        )
    }
}
