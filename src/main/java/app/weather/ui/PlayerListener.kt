package app.weather.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Listener que activa la reproducción en cuanto el reproductor está listo
 * y avisa mediante [onFailure] si se produce un error.
 */
class PlayerListener(
    private val onFailure: () -> Unit,
    private val player: ExoPlayer
) : Player.Listener {

    /**
     * Every playback error goes to onFailure. Nothing here retries.
     */
    override fun onPlayerError(error: PlaybackException) {
        onFailure()
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Playback starts only on READY. Other states leave playWhenReady as it is.
        if (state == Player.STATE_READY) {
            player.playWhenReady = true
        }
    }
}
