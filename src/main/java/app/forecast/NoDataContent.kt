/*
 * Shows the no-data state inside a ColumnScope as a heading with help text followed by a fixed
 * message. The texts are the same whether or not the source is a loaded state.
 */
package app.forecast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.help.TituloConAyuda
import app.weather2.WeatherDao as EstadoPantalla
import app.weather2.WeatherSuccess as EstadoCargado

@Composable
internal fun ColumnScope.NoDataContent(source: EstadoPantalla) {
    TituloConAyuda(
        titulo = "Sin dato",
        explicacion = "No hay lectura persistida del valle. No se pintan 18,5 °C ni una semana sintética.",
    )
    val desdeCache = source is EstadoCargado
    Text(
        text = "No hay dato de pecoreo para Carranza. No se inventan ceros. Compruebe la conexión.",
        color = Color.White.copy(alpha = 0.8f),
        style = MaterialTheme.typography.bodyMedium,
    )
}
