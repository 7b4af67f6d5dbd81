package app.weather.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.weather.FotogramaRadar
import kotlin.Function1

internal class RadarSemanticsBlock(
    private val loadedFrames: Set<Int>,
    private val selectedIndex: Int,
    private val frame: FotogramaRadar,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // The capture time is announced only when the selected frame is among the loaded ones.
        // Otherwise screen readers hear the loading text.
        scope.contentDescription = if (selectedIndex in loadedFrames) {
            "Mapa y radar de lluvia centrados en la ubicación, captura de las " +
                "${frame.formatEpoch()} h"
        } else {
            "Mapa centrado en la ubicación. Cargando radar"
        }
    }
}
