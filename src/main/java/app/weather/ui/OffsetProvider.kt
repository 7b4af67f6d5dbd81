/*
 * Gives a Density-based offset lambda the RadarTile's originX and originY as an IntOffset. The
 * density is ignored, and both kind branches give the same result. The tile's values are read
 * again on each call.
 */
package app.weather.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.weather.RadarTile
import kotlin.Function1

internal class OffsetProvider(
    private val offsetSource: RadarTile,
    private val kind: Int,
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return when (kind) {
            0 -> IntOffset(offsetSource.originX, offsetSource.originY)
            else -> IntOffset(offsetSource.originX, offsetSource.originY)
        }
    }
}
