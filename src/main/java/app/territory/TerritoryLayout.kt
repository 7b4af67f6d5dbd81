package app.territory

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.weather.AreaKind
import eus.ordunte.app.MainActivity
import kotlinx.coroutines.launch

/** Pestañas del valle, en el orden de las páginas de [HorizontalPageContent]. */
private val PAGINAS_VALLE = listOf<Pair<String, Int?>>(
    "Tiempo" to null,
    "Campo" to null,
    "Caza" to null,
    "Abejas" to null,
)

/**
 * The valley shows all four pages and stays on the current one; a visitor has only the weather
 * page, so the pager goes back to it.
 */
internal fun resolveTerritory(modo: AreaKind, paginaActual: Int): ConfiguracionPaginasTerritorio =
    if (modo == AreaKind.VALLE) {
        ConfiguracionPaginasTerritorio(PAGINAS_VALLE, paginaActual)
    } else {
        ConfiguracionPaginasTerritorio(PAGINAS_VALLE.take(1), 0)
    }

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
        refreshWeather(preferencesViewModel, state, pagerState)
    }
    val cazaVisible = pagerState.currentPage == 2
    LifecycleEffect(lifecycle, true, preferencesViewModel, cazaVisible, weatherViewModel)
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TabRow(selectedTabIndex = pagerState.currentPage.coerceAtMost(paginas.lastIndex)) {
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
                preferencesViewModel, state, weatherViewModel, cazaVisible, alertsViewModel,
            ),
        )
    }
}
