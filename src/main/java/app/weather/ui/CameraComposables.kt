/*
 * Shows the La Salve camera link and, once it is tapped, a floating dialog that resolves the
 * camera stream and plays it. A remembered open flag controls the dialog, which appears only while
 * the flag is true; closing the dialog resets the flag. Inside the dialog, a nullable state shared
 * with the stream resolver selects what the 16:9 box shows. ReproductorHls receives that same
 * state, so it can switch the box from the player to the error text.
 */
package app.weather.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.client.playerViewFactory
import app.help.StateToggleAction
import app.network.CameraStreamResolver
import app.network.WeatherClient
import app.ui.StateLambda

/**
 * Enlace a la cámara de La Salve en la tarjeta de la costa: un toque abre el vídeo en directo en
 * un diálogo flotante, que se cierra con su botón, con atrás o tocando fuera.
 */
@Composable
fun ShowEnlaceCamaraLaSalve() {
    var abierto by remember { mutableStateOf(false) }
    Box(Modifier.clickable { abierto = true }) { LiveHeaderContent("Cámara de La Salve")() }
    if (abierto) {
        DialogoVideoFlotante(alCerrar = { abierto = false }, descripcionCerrar = "Cerrar la cámara") {
            // null mientras se resuelve el stream; luego Reproduciendo o ErrorReproduccion.
            val estado = remember { mutableStateOf<Any?>(null) }
            // Keyed on Unit, the effect runs once each time the dialog content enters composition,
            // so reopening the dialog starts with a fresh null state and a new request.
            LaunchedEffect(Unit) { resolveCameraStream(CameraStreamResolver(), estado) }
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
                // The when has no else branch, so a null state draws nothing and the box stays
                // empty while the stream resolves.
                when (val actual = estado.value) {
                    is Reproduciendo -> ReproductorHls(actual.urlHls, estado)
                    is ErrorReproduccion -> showErrorMessage(actual.mensaje)
                }
            }
        }
    }
}

/** El HLS en un PlayerView; un error del reproductor deja en [estado] el mensaje de la cámara. */
@Composable
private fun ReproductorHls(urlHls: String, estado: MutableState<Any?>) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Keyed on urlHls, the player is built and prepared only when the URL changes, and the URL
    // passes through WeatherClient.hostUrl before it becomes the media item.
    val player = remember(urlHls) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(WeatherClient.hostUrl(urlHls)))
            prepare()
        }
    }
    // Keyed on player and owner, the effect is disposed of and set up again whenever either one
    // changes.
    DisposableEffect(player, owner) { StateLambda(player, owner, StateToggleAction(estado, 9), 3).invoke(this) as DisposableEffectResult }
    AndroidView(factory = playerViewFactory(player), modifier = Modifier.fillMaxSize())
}

@Composable
private fun showErrorMessage(texto: String) {
    Text(
        texto, color = Color.White, textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(16.dp),
    )
}
