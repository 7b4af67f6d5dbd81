/*
 * Lays out the forecast screen's main column: a hero card, a continuous hourly chart and, only
 * when the rain flag is set, a station rain section. ForecastPanelContent copies its parameters
 * into a ForecastScreen and calls Render with that instance in scope, so Render's ColumnScope
 * receiver is the caller's column. A chosen hour leaves through the hour callback and comes back
 * in as the selected forecast, which both the hero card and the chart receive.
 */
package app.weather.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoHora
import java.time.LocalTime
import app.weather.AreaKind
import app.weather.StationOriginLegacy

/**
 * Main forecast content: hero card, continuous hourly chart and, when [showRain] is set,
 * the station rain section.
 */
internal class ForecastScreen(
    val current: ClimaActual,
    val forecast: PronosticoHora?,
    val onBackToNow: () -> Unit,
    val reading: LecturaCerroja?,
    val snowLevel: Int?,
    val isNight: Boolean,
    val territoryMode: AreaKind,
    val hourlyItems: List<PronosticoHora>,
    val quarterHourly: List<PronosticoCuartoHora>,
    val onHourSelected: (PronosticoHora?) -> Unit,
    val sunrise: LocalTime?,
    val sunset: LocalTime?,
    val showRain: Boolean,
) {
    /**
     * Render is a ColumnScope extension, so it can only be called inside a column; its three
     * children stack vertically in the order written.
     */
    @Composable
    fun ColumnScope.Render() {
        // The hero card gets 16dp padding on the sides and top and 8dp below; the positional false
        // argument is passed unchanged to HeroClimaPrincipal.
        HeroClimaPrincipal(
            clima = current,
            hora = forecast,
            onVolverAlAhora = onBackToNow,
            cerroja = reading,
            cotaNieveIso0m = snowLevel,
            esNoche = isNight,
            modoTerritorio = territoryMode,
            false,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        )
        // The forecast shown in the hero card is also the chart's selected hour, so both show the
        // same hour; the chart reports new selections, which may be null, through onHourSelected.
        GraficoHorarioContinuo(
            horas = hourlyItems,
            quarterHourly = quarterHourly,
            selectedHour = forecast,
            onSeleccionarHora = onHourSelected,
            sunrise = sunrise,
            sunset = sunset,
            false,
        )
        // When showRain is false the section is not composed at all, so it takes no space in the
        // column.
        if (showRain) {
            // The origin is always ESTACION here, and every rain value
            // comes from current.
            SeccionLluviasEstacion(
                current.lluviaUltimaHoraMm,
                current.lluvia24hMm,
                current.lluvia7dMm,
                current.lluvia7dDesde,
                current.lluvia7dCompleta,
                current.lluviaDiaria7d,
                StationOriginLegacy.ESTACION,
                current.avisosEstacion,
                false,
            )
        }
    }
}

/** Panel de ahora, horas y lluvia de la pantalla del tiempo: el cuerpo de [ForecastScreen]. */
@Composable
internal fun ColumnScope.ForecastPanelContent(
    actual: ClimaActual,
    horaSeleccionada: PronosticoHora?,
    onCerrarHora: () -> Unit,
    estacion: LecturaCerroja?,
    cotaNieveIso0m: Int?,
    esNoche: Boolean,
    areaKind: AreaKind,
    horario: List<PronosticoHora>,
    cuartoHorario: List<PronosticoCuartoHora>,
    onSeleccionarHora: (PronosticoHora?) -> Unit,
    amanecer: LocalTime?,
    atardecer: LocalTime?,
    mostrarLluvia: Boolean,
) {
    // A new ForecastScreen is built on every recomposition; it holds only read-only properties, so
    // rebuilding it just re-reads the current arguments.
    val pantalla = ForecastScreen(actual, horaSeleccionada, onCerrarHora, estacion, cotaNieveIso0m, esNoche, areaKind, horario, cuartoHorario, onSeleccionarHora, amanecer, atardecer, mostrarLluvia)
    // with(pantalla) supplies the dispatch receiver, while this function's own ColumnScope
    // receiver supplies Render's extension receiver.
    with(pantalla) { Render() }
}
