package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

/**
 * Sigue el ciclo de vida de la pantalla con el reproductor de la cámara: lo pausa al salir de
 * ella y lo reanuda al volver. [kind] es el tipo de observador que da quien lo crea (1, el vídeo).
 */
class PlayerLifecycleObserver(
    private val player: ExoPlayer,
    private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.pause()
            Lifecycle.Event.ON_RESUME -> player.play()
            else -> {}
        }
    }
}
