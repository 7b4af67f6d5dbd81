package app.weather.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.model.PronosticoHora
import java.time.LocalTime
import app.weather.HeroDisplayMode
import app.weather.StationOriginLegacy

/**
 * Main forecast content: hero card, continuous hourly chart and, when [showRain] is set,
 * the station rain section.
 */
internal class ForecastScreen(
    val current: ClimaActual,
    val forecast: PronosticoHora,
    val onRetry: () -> Unit,
    val reading: LecturaCerroja,
    val stationId: Int?,
    val loading: Boolean,
    val chartConfig: HeroDisplayMode,
    val hourlyItems: List<HourlyChartItem>,
    val chartValues: List<ChartValues>,
    val onHourSelected: (HourlyChartItem?) -> Unit,
    val sunrise: LocalTime,
    val sunset: LocalTime,
    val showRain: Boolean,
) {
    @Composable
    fun ColumnScope.Render() {
        // The unnamed false must stay in its parameter position, because Kotlin accepts a
        // positional argument after named ones only where the positions line up.
        HeroClimaPrincipal(
            current = current,
            forecast = forecast,
            onRetry = onRetry,
            reading = reading,
            stationId = stationId,
            loading = loading,
            chartConfig = chartConfig,
            false,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        )
        // It receives the same forecast as the hero card above, so the two stay consistent.
        GraficoHorarioContinuo(
            items = hourlyItems,
            values = chartValues,
            forecast = forecast,
            onHourSelected = onHourSelected,
            sunrise = sunrise,
            sunset = sunset,
            false,
        )
        if (showRain) {
            // The origin is always ESTACION here, whatever stationId holds, and every rain value
            // comes from current.
            SeccionLluviasEstacion(
                current.lluviaUltimaHora,
                current.lluviaHoy,
                current.lluvia24h,
                current.lluvia7d,
                current.lluvia30d,
                current.intensidadLluvia,
                StationOriginLegacy.ESTACION,
                current.horaObservacion,
                false,
            )
        }
    }
}
