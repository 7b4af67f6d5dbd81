package app.territory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.WeatherBackground
import app.weather.AreaKind
import app.weather.NightHours
import app.weather.SkyCondition2
import app.weather.ui.FondoAtmosferico
import app.weather2.WeatherSuccess
import eus.ordunte.app.MainActivity
import java.time.LocalTime
import kotlinx.coroutines.launch

/** Pestañas de ambos modos, en el orden de las páginas de [HorizontalPageContent]. */
private val PAGINAS = listOf<Pair<String, Int?>>(
    "Tiempo" to null,
    "Campo" to null,
    "Caza" to null,
    "Abejas" to null,
)

/**
 * Both modes show the four pages; in the valley the pager stays on the current one, a visitor's
 * new location brings it back to the weather page.
 */
internal fun resolveTerritory(modo: AreaKind, paginaActual: Int): ConfiguracionPaginasTerritorio =
    ConfiguracionPaginasTerritorio(PAGINAS, if (modo == AreaKind.VALLE) paginaActual else 0)

/**
 * Tabs over the territory's pages. A new territory state scrolls to its page and loads its
 * weather; while the screen is resumed the weather refreshes itself and the hunting page, when
 * shown, brings its day up to date.
 */
@Composable
internal fun MainActivity.TerritoryLayout(state: EstadoTerritorioEfectivo) {
    val paginas = resolveTerritory(state.modo, 0).paginas
    val pagerState = rememberPagerState { paginas.size }
    val scope = rememberCoroutineScope()
    LaunchedEffect(state) {
        refreshWeather(forecastViewModel, state, pagerState)
    }
    val cazaVisible = pagerState.currentPage == 2
    LifecycleEffect(lifecycle, true, forecastViewModel, cazaVisible, territoryViewModel)
    // The pages draw light text on the sky of the current weather, as the weather page does.
    val estado by forecastViewModel.weatherFlow.collectAsState()
    val cielo = (estado as? WeatherSuccess)?.time?.actual?.estadoCielo ?: SkyCondition2.DESPEJADO
    val noche = NightHours.isNight(LocalTime.now(NightHours.zone))
    Box(Modifier.fillMaxSize().background(WeatherBackground.createGradient(cielo, noche))) {
    FondoAtmosferico(cielo, noche = noche)
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TabRow(
            selectedTabIndex = pagerState.currentPage.coerceAtMost(paginas.lastIndex),
            containerColor = Color.Transparent,
            contentColor = Color.White,
        ) {
            paginas.forEachIndexed { indice, (titulo, _) ->
                Tab(
                    selected = pagerState.currentPage == indice,
                    onClick = { scope.launch { scrollToPage(pagerState, indice) } },
                    text = { Text(titulo) },
                )
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            pageContent = HorizontalPageContent(
                forecastViewModel, state, territoryViewModel, cazaVisible, weatherViewModel,
            ),
        )
    }
    }
}
