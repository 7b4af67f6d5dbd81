package app.territory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forecast.TiraHorariaVentanaHoy
import app.hunt.screen.PantallaCaza
import app.weather.IsoDateTimes
import app.weather.JobSchedulingUtils
import app.weather.WindowEvaluator
import app.weather.ui.PantallaCampo
import app.weather2.WeatherLoading
import app.weather2.WeatherSuccess
import java.time.Instant
import java.time.LocalDate
import app.weather2.WeatherViewModel as ForecastViewModel

/** Página del campo: las lecturas del valle y la serie de lluvia de la estación. */
@Composable
internal fun ScreenLoadingPage(viewModel: ForecastViewModel) {
    val estado by viewModel.weatherFlow.collectAsState()
    val serie by viewModel.stationDataFlow.collectAsState()
    PantallaCampo((estado as? WeatherSuccess)?.time, estado is WeatherLoading, estadoSerie = serie)
}

/** Página de caza: la jornada de hoy se pide cada vez que la página se muestra. */
@Composable
internal fun ScreenAvisosPage(viewModel: ForecastViewModel, territoryViewModel: TerritoryViewModel, visible: Boolean) {
    LaunchedEffect(visible) {
        if (visible) territoryViewModel.refresh()
    }
    val estado by viewModel.weatherFlow.collectAsState()
    val vedas by territoryViewModel.uiState.collectAsState()
    PantallaCaza((estado as? WeatherSuccess)?.time, vedas)
}

/** Página de las abejas: la ventana de vuelo de hoy desde la hora del reloj. */
@Composable
internal fun ScreenStatusPage(viewModel: ForecastViewModel, weatherViewModel: WeatherViewModel) {
    val estado by viewModel.weatherFlow.collectAsState()
    val tiempo = (estado as? WeatherSuccess)?.time ?: return
    val ventanaDia = remember(tiempo) {
        WindowEvaluator.evaluate(
            tiempo.pronosticoHorario,
            LocalDate.now(IsoDateTimes.zone).toString(),
            weatherViewModel.factory() as Instant,
            JobSchedulingUtils.nightTime(),
            JobSchedulingUtils.morningTime(),
        )
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TiraHorariaVentanaHoy(ventanaDia)
    }
}
