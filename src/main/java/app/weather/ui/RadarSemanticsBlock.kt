package app.weather.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.weather.FotogramaRadar
import kotlin.Function1

internal class RadarSemanticsBlock(
    private val availableHours: Set<Int>,
    private val selectedHour: Int,
    private val captureWindow: FotogramaRadar,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        val cap = captureWindow
        // The capture time is announced only when the selected hour is among the available ones.
        // Otherwise screen readers hear the loading text.
        scope.contentDescription = if (selectedHour in availableHours) {
            "Mapa y radar de lluvia centrados en la ubicación, captura de las " +
                "${cap.formatEpoch()} h"
        } else {
            "Mapa centrado en la ubicación. Cargando radar"
        }
    }
}
