package app.hunt.screen

import androidx.compose.runtime.Composable
import app.weather.Consultando
import app.weather.DailyResult
import app.weather.NoSealStatus
import app.weather.NoSeasonStatus
import app.weather.ReadyStatus
import app.weather.ResultConstants
import app.weather.RhythmError

/**
 * El panel de estado del calendario de vedas: en cada estado la propia
 * tarjeta describe qué hay. Sin red y sin copia del día, dice exactamente eso.
 */
@Composable
internal fun VedasEstadoPanel(estado: DailyResult) {
    // Only NoSeasonStatus passes a second text, and only ReadyStatus draws the grid.
    when (estado) {
        Consultando -> CuerpoEstadoVedas("Consultando el servicio de vedas…", null)
        // This is matched as a single value, as Consultando is. It never falls back to another
        // day's copy.
        ResultConstants -> CuerpoEstadoVedas("Sin red y sin copia de hoy. No se usan vedas de otro día.", null)
        is RhythmError -> CuerpoEstadoVedas(mensajeEsperaServicio(estado.seconds), null)
        is NoSeasonStatus -> CuerpoEstadoVedas("No hay documento vigente cargado.", "Sin temporada")
        is NoSealStatus -> CuerpoEstadoVedas("El servicio no trae sello de origen. No se pintan vedas.", null)
        is ReadyStatus -> CuadriculaVedas(estado.day)
    }
}
