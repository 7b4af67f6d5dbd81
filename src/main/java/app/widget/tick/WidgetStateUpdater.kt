/*
 * Turns the stored weather, the forecast list and a station observation into one widget snapshot
 * of preformatted labels and drawable ids. It then saves that snapshot into each placed widget's
 * state and redraws the widgets. updateAllWidgets calls buildWidgetState once and writes the same
 * snapshot through writeTo into every glance id's preferences. Only after those writes does it ask
 * the widget to update.
 */
package app.widget.tick

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.glance.appwidget.state.updateAppWidgetState
import app.weather.SpanishDates
import app.weather.StationOrigin
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the widget state from the stored weather data and the station
 * observation, and pushes that state to every placed widget.
 */
internal suspend fun buildWidgetState(context: Context): InstantaneaArtilugio {
    // Loading runs on the IO dispatcher; the current weather may be null, and the forecast list is
    // used in the order returned.
    val (clima, previsiones) = withContext(Dispatchers.IO) { ClimaLoader(context).load() }

    // A station temperature, when there is one, takes the place of the
    // current weather's; the sky icon and label keep coming from the
    // current weather below.
    val estacion = StationObservationCache.fetchStation()
    val temperaturaEstacion =
        estacion?.takeIf { it.origin == StationOrigin.ESTACION }?.temperatureC
    val temperatura = temperaturaEstacion ?: clima?.temperatura
    // toInt truncates toward zero, so 18.7 gives "18°" and -0.6 gives "0°"; with no temperature at
    // all the label is a dash.
    val temperatura_etiqueta = temperatura?.let { "${it.toInt()}°" } ?: "—"
    // The place label follows the temperature's source, so a station reading wins even when the
    // current weather is missing.
    val lugar = when {
        temperaturaEstacion != null -> "Concha"
        clima == null -> "Sin dato"
        else -> "Carranza"
    }

    // Time and date come from SpanishDates.zone, not from the device's default zone.
    val ahora = ZonedDateTime.now(SpanishDates.zone)
    val hoyLocal = ahora.toLocalDate()

    val hora_etiqueta = ahora.format(ArtilugioOrdunteGlance.FORMATO_HORA)

    val fecha_etiqueta = run {
        val hoyIso = hoyLocal.toString()
        val diaSemana = SpanishDates.dayOfWeekName(hoyIso) ?: ""
        // monthValue runs from 1 to 12, hence the minus one for the zero-based list.
        val mes = SpanishDates.shortMonthNames[hoyLocal.monthValue - 1]
        // Without a weekday name, the weekday and comma are dropped; in both cases the first
        // character is uppercased.
        val raw = if (diaSemana.isEmpty()) "${hoyLocal.dayOfMonth} $mes"
        else "$diaSemana, ${hoyLocal.dayOfMonth} $mes"
        raw.replaceFirstChar { it.uppercase() }
    }

    // Drawable resource of the sky icon, by position of the sky state.
    val cielo_icono = when (clima?.estadoCielo?.ordinal) {
        // Sixteen ordinals, 0 to 15, are mapped; null shares ordinal 15's drawable, and any higher
        // ordinal reaches the throwing branch.
        null -> 2131165307
        0, 14 -> 2131165312
        1 -> 2131165313
        2, 3, 4 -> 2131165311
        5, 6 -> 2131165309
        7, 8, 9 -> 2131165308
        10, 11 -> 2131165314
        12, 13 -> 2131165310
        15 -> 2131165307
        else -> throw NoWhenBranchMatchedException()
    }

    val cielo_ahora = clima?.estadoCielo?.label ?: "Sin dato"

    // Only the first five forecasts at most are kept, in the order the loader returned them.
    val dias = previsiones.take(5).map { p ->
        val etiqueta_dia = SpanishDates.relativeDay(p.fecha, hoyLocal) ?: "—"
        // Today is recognised only when the relative label equals "Hoy".
        val es_hoy = etiqueta_dia == "Hoy"
        val icono_dia = when (p.estadoCieloPrincipal?.ordinal) {
            null -> 2131165307
            0, 14 -> 2131165312
            1 -> 2131165313
            2, 3, 4 -> 2131165311
            5, 6 -> 2131165309
            7, 8, 9 -> 2131165308
            10, 11 -> 2131165314
            12, 13 -> 2131165310
            15 -> 2131165307
            else -> throw NoWhenBranchMatchedException()
        }
        val max_etiqueta = "${p.temperaturaMaxima.toInt()}°"
        val min_etiqueta = "${p.temperaturaMinima.toInt()}°"
        val desc = p.estadoCieloPrincipal.label
        DiaArtilugio(
            etiqueta = etiqueta_dia,
            esHoy = es_hoy,
            icono = icono_dia,
            maxima = max_etiqueta,
            minima = min_etiqueta,
            descripcion = desc,
        )
    }

    return InstantaneaArtilugio(
        hora = hora_etiqueta,
        fecha = fecha_etiqueta,
        temperatura = temperatura_etiqueta,
        lugarODato = lugar,
        iconoActual = cielo_icono,
        descripcionActual = cielo_ahora,
        dias = dias,
    )
}

suspend fun ArtilugioOrdunteGlance.Companion.updateAllWidgets(context: Context) {
    val appContext = context.applicationContext
    val weatherState = buildWidgetState(appContext)
    val manager = GlanceAppWidgetManager(appContext)
    val glanceIds = manager.getGlanceIds(ArtilugioOrdunteGlance::class.java)
    // With no placed widget nothing is persisted or redrawn, although the state has already been
    // built above.
    if (glanceIds.isEmpty()) {
        Log.i("ArtilugioOrdunte", "sin glanceIds; no persisto estado")
        return
    }
    glanceIds.forEach { glanceId ->
        updateAppWidgetState(appContext, glanceId) { prefs ->
            weatherState.writeTo(prefs)
        }
    }
    // Redrawing comes after every state write, so each widget reads the new snapshot.
    ArtilugioOrdunteGlance().updateAll(appContext)
    Log.i("ArtilugioOrdunte", "estado hora=${weatherState.hora} temp=${weatherState.temperatura} lugar=${weatherState.lugarODato}")
}
