/*
 * Draws an hourly weather chart on a fixed-height canvas and forwards taps on it to a selection
 * callback. When trend labels are supplied, it lays them over the chart's top-right corner in a
 * translucent panel, and it puts a small grey caption underneath. All inputs come in through the
 * constructor and are read by the single composable Content, which must be called from inside a
 * Column's scope. A companion helper maps a number within a range to a float output in reverse
 * order.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.ChartColors

/**
 * Every input is a private immutable property, so showing different data or a different selection
 * takes a new instance.
 */
class ChartLegendPanel(
    private val compact: Boolean,
    private val label: String,
    private val items: ArrayList<HourChartItem>,
    private val labels: List<String>,
    private val categories: List<String>,
    private val selectable: Boolean,
    private val onSelect: (Int?) -> Unit,
    private val values: List<Double>,
    private val minValue: Double,
    private val maxValue: Double,
    private val thresholds: List<WeatherMetricThreshold>,
    private val ranges: List<IndexRange>,
    private val selectedIndex: Int?,
    private val titleStyle: TextStyle,
    private val textMeasurer: TextMeasurer,
    private val tickCount: Int,
    private val labelStyle: TextStyle,
    private val categoryCount: Int,
    private val referenceValue: Double,
    private val bodyStyle: TextStyle,
    private val legend: ChartLegend,
    private val trendLabels: ChartLegend?,
    private val valueStyle: TextStyle
) {
    /**
     * Declared as a ColumnScope extension, so it can only be invoked inside a Column-like scope,
     * where it adds one inner Column.
     */
    @Composable
    fun ColumnScope.Content() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The canvas spans the full width at a fixed 172 dp, and the trend overlay draws over
            // it because both sit in the same Box.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(172.dp)
                    .pointerInput(items, labels, categories) {
                        // The pointer handler restarts only when items, labels or categories
                        // change, since those are its keys; detectChartTaps does the tap detection
                        // and calls onSelect.
                        detectChartTaps(items, selectable, categories, onSelect, values, labels)
                    }
            ) {
                // WeatherChart runs inside the canvas draw scope, so it is drawn again with the
                // current selection, bounds and styles on each redraw.
                WeatherChart(
                    items = items,
                    thresholds = thresholds,
                    ranges = ranges,
                    minValue = minValue,
                    tickCount = tickCount,
                    selectedIndex = selectedIndex,
                    textMeasurer = textMeasurer,
                    labelStyle = labelStyle,
                    categoryCount = categoryCount,
                    referenceValue = referenceValue,
                    legend = legend,
                    trendLabels = trendLabels,
                    valueStyle = valueStyle,
                    titleStyle = titleStyle,
                    maxValue = maxValue,
                    bodyStyle = bodyStyle
                )
            }
            // The overlay exists only when trendLabels is non-null. The range lookup uses
            // inclusive bounds and takes the first match, so where ranges overlap the earlier one
            // wins; with no selection or no match, selectedRange is null.
            trendLabels?.let {
                // Range that contains the selected index, if any
                val selectedRange = selectedIndex?.let { s ->
                    ranges.firstOrNull { range -> s in range.fromIndex..range.toIndex }
                }
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp, end = 12.dp),
                    shape = RoundedCornerShape(10),
                    color = ChartColors.panelBackground.copy(alpha = 0.82f)
                ) {
                    // Gets the trend legend and the matched range, which may be null.
                    TrendLabelContent(it, selectedRange)
                }
            }
        }
        // In compact mode the caption drops its 16 dp side insets.
        Text(
            text = label,
            modifier = Modifier.padding(
                start = if (compact) 0.dp else 16.dp,
                top = 8.dp,
                end = if (compact) 0.dp else 16.dp,
                bottom = 10.dp
            ),
            style = MaterialTheme.typography.labelSmall,
            color = Color.Gray.copy(alpha = 0.52f)
        )
    }
    }

    companion object {
        @JvmStatic
        fun interpolate(start: Double, end: Double, startValue: Float, endValue: Float, value: Double): Float {
            // The ratio is not clamped, so values outside start..end extrapolate past the outputs;
            // if start equals end, the division gives an infinite or NaN ratio instead of
            // throwing.
            val ratio = ((value - start) / (end - start)).toFloat()
            // Using 1 - ratio reverses the mapping, so start yields endValue and end yields
            // startValue. For example, with start 0, end 10, startValue 0, endValue 100 and value
            // 2.5, the ratio is 0.25 and the result is 0 + 100 × 0.75 = 75.
            return startValue + (endValue - startValue) * (1f - ratio)
        }
    }
}
