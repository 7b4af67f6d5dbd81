/*
 * Adapts each value from a flow before it reaches the downstream collector, with a fixed case
 * number choosing one of five behaviours. Case 0 turns a status report into a Boolean, cases 1 and
 * 2 turn a layout size or constraints into a GridSize or drop it, and case 3 unwraps a data result
 * or rethrows its error. Any other number forwards every non-null value. Each numbered case casts
 * its value, so the upstream flow must emit the type that case expects.
 */
package app.weather.ui

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import app.weather.ReadyState
import app.weather.StatusReport
import app.weather.StationOrigin as Origin
import kotlin.math.roundToInt

/**
 * Collector that converts, unwraps or filters each value before handing it on to [delegate].
 * [caseIndex] selects which conversion is applied.
 */
internal class MappingCollector(
    val delegate: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val report = value as StatusReport
                // True only for a ReadyState whose observation came from a station, and false for
                // every other report, so each report yields exactly one Boolean.
                val mapped = report is ReadyState && report.observation.origin == Origin.ESTACION
                delegate.emit(mapped)
            }

            1 -> {
                val size = value as Size
                val mapped: GridSize? =
                    if (size == Size.Unspecified) {
                        GridSize.NONE
                    } else if (size.width >= 0.5 && size.height >= 0.5) {
                        // Non-finite dimensions fall back to the default cell.
                        val width =
                            if (size.width.isInfinite() || size.width.isNaN()) {
                                DefaultCell.DEFAULT
                            } else {
                                // roundToInt rounds halves up, so a width of 99.5 becomes
                                // Cell(100); the 0.5 lower bound keeps the rounded value at least
                                // 1.
                                Cell(size.width.roundToInt())
                            }
                        val height =
                            if (size.height.isInfinite() || size.height.isNaN()) {
                                DefaultCell.DEFAULT
                            } else {
                                Cell(size.height.roundToInt())
                            }
                        GridSize(width, height)
                    } else {
                        // Either dimension below 0.5, for example a 0.4 by 300 size, yields null.
                        null
                    }
                // Only non-null mappings are forwarded, so sizes that were filtered out never
                // reach the delegate.
                if (mapped != null) delegate.emit(mapped)
            }

            2 -> {
                val constraints = value as Constraints
                val mapped: GridSize? =
                    if (constraints.maxWidth != 0 && constraints.maxHeight != 0) {
                        GridSize(
                            if (constraints.hasBoundedWidth) Cell(constraints.maxWidth) else DefaultCell.DEFAULT,
                            if (constraints.hasBoundedHeight) Cell(constraints.maxHeight) else DefaultCell.DEFAULT,
                        )
                    } else {
                        null
                    }
                if (mapped != null) delegate.emit(mapped)
            }

            3 -> {
                // Success forwards the wrapped value, both error kinds rethrow their stored error
                // and end collection, and UnknownState fails with an IllegalStateException from
                // error().
                when (val result = value as DataResult) {
                    is SuccessState -> delegate.emit(result.value)

                    is ErrorState -> throw result.error

                    is FailureState -> throw result.error

                    is UnknownState ->
                        error(
                            "This is a bug in DataStore. Please file a bug " +
                                "at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                        )
                }
            }

            else -> if (value != null) delegate.emit(value)
        }
    }
}
