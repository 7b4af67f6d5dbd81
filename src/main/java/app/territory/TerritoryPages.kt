package app.territory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.forecast.FrostSummaryContent
import app.forecast.NoDataContent
import app.forecast.TarjetaPecoreo
import app.hunt.screen.PantallaCaza
import app.weather.ui.PantallaCampo
import app.weather.ui.PieFuentesInformacion
import app.weather2.WeatherLoading
import app.weather2.WeatherSuccess
import java.time.Instant
import app.weather2.WeatherViewModel as ForecastViewModel

/** Página del campo: las lecturas del valle y la serie de lluvia de la estación. */
@Composable
internal fun CampoPage(viewModel: ForecastViewModel) {
    val estado by viewModel.weatherFlow.collectAsState()
    val serie by viewModel.stationDataFlow.collectAsState()
    PantallaCampo((estado as? WeatherSuccess)?.time, estado is WeatherLoading, estadoSerie = serie)
}

/** Página de caza: la jornada de hoy se pide cada vez que la página se muestra. */
@Composable
internal fun CazaPage(viewModel: ForecastViewModel, territoryViewModel: TerritoryViewModel, visible: Boolean) {
    LaunchedEffect(visible) {
        if (visible) territoryViewModel.refresh()
    }
    val estado by viewModel.weatherFlow.collectAsState()
    val vedas by territoryViewModel.uiState.collectAsState()
    PantallaCaza((estado as? WeatherSuccess)?.time, vedas)
}

/**
 * Página de las abejas: la vista de apicultura del tiempo sincronizado y la serie de lluvia de la
 * estación, a la hora del reloj; la carga mientras corre la primera sincronización y "Sin dato" si
 * acabó sin tiempo.
 */
@Composable
internal fun AbejasPage(viewModel: ForecastViewModel, weatherViewModel: WeatherViewModel) {
    val estado by viewModel.weatherFlow.collectAsState()
    val serie by viewModel.stationDataFlow.collectAsState()
    val entrega = EntregaApicultura((estado as? WeatherSuccess)?.time, serie, estado)
    val vista = remember(entrega) { entrega.vista(weatherViewModel.factory() as Instant) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        if (vista.muestraCarga) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = Color.White)
        } else if (vista.muestraTarjetaSinDato) {
            NoDataContent(estado)
        } else {
            TarjetaPecoreo(vista.ventana, vista.procedencia, vista.motivoIcono, vista.lineaCerroja, vista.ventanaDia, vista.semana)
            FrostSummaryContent(vista)
            PieFuentesInformacion(vista.fuentes.map { it.toString() })
        }
    }
}
