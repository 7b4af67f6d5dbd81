package app.weather.ui

import androidx.compose.runtime.MutableState
import app.meteo.util.WeatherUtils
import app.network.CameraStreamResolver
import app.weather.Fallo
import app.weather.HlsSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resuelve el stream de la cámara en el dispatcher de E/S y publica el resultado en [resultState].
 */
suspend fun resolveCameraStream(
    source: CameraStreamResolver,
    resultState: MutableState<Any?>
) {
    // The resolution runs on the IO dispatcher so blocking work stays off the caller's thread.
    val resultado = withContext(Dispatchers.IO) {
        source.resolveStream()
    }

    // The state is written after the IO block returns, back on the caller's context.
    resultState.value = when (resultado) {
        is HlsSuccess -> {
            Reproduciendo(resultado.urlHls)
        }
        is Fallo -> {
            val msg = WeatherUtils.cameraErrorMessage(resultado.motivo)
            ErrorReproduccion(msg)
        }
    }
}
