/*
 * Draws a one-day timeline as a rounded bar 20dp tall that spans the canvas width, mapping hours
 * 0–24 linearly onto x. The bar interior is filled according to the series state and clipped to
 * the rounded shape, with tick lines drawn on top. The outline, the centred status message and the
 * hour labels below the bar are drawn afterwards, outside the clip.
 */
package app.forecast

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import app.help.colorFor
import app.weather.DayStatus
import app.weather.DayWindowReading
import app.weather.SeriesState
import app.weather.TrafficLightColor

/** Dibuja la barra horaria del día: relleno según el estado de la serie, marcas cada seis horas,
 * contorno redondeado con el color de estado, mensaje de estado y etiquetas de hora. */
class DayTimelineDrawer(
    val state: DayWindowReading,
    val textMeasurer: TextMeasurer,
    val messageStyle: TextStyle,
    val hourStyle: TextStyle,
) : Function1<DrawScope, Unit> {
    /**
     * Called with the drawing scope; all sizes are converted from dp to pixels through that scope.
     */
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        // The bar height does not depend on the canvas height, and the hour labels are drawn below
        // the bar.
        val height = with(drawScope) { 20.dp.toPx() }
        // A radius of half the height makes both ends of the bar semicircular.
        val corner = CornerRadius(height / 2f, height / 2f)
        val timelinePath = Path()
        timelinePath.addRoundRect(RoundRect(0.0f, 0.0f, width, height, corner, corner, corner, corner))
        // Todo el contenido interior de la barra queda recortado al contorno redondeado.
        drawScope.clipPath(timelinePath) {
        when (state.type) {
            SeriesState.TRAMOS -> {
                drawScope.drawRect(Color.Black.copy(alpha = 0.32f), Offset.Zero, Size(width, height))
                // Each segment is laid over a dark base fill, so hours without a segment stay
                // dark.
                state.segments.forEach { segment ->
                    val startHour = segment.fromTimeText.split(':').let {
                        ((it.getOrNull(1)?.toFloatOrNull() ?: 0f) / 60f) + (it.getOrNull(0)?.toFloatOrNull() ?: 0f)
                    }.coerceIn(0f, 24f)
                    // A segment that runs past midnight is cut at 24, for example start 22 with 5
                    // hours ends at 24.
                    val endHour = (startHour + segment.hours).coerceAtMost(24f)
                    // With a width of 240px, hour 7.5 maps to x = 75px.
                    val left = (startHour / 24f) * width
                    val right = (endHour / 24f) * width
                    // Only MARGINAL segments are amber; any other segment state is drawn green.
                    val signal = if (segment.state == DayStatus.MARGINAL) TrafficLightColor.AMBAR else TrafficLightColor.VERDE
                    drawScope.drawRect(signal.colorFor().copy(alpha = 0.9f), Offset(left, 0f), Size(right - left, height))
                }
            }
            SeriesState.SIN_VENTANA -> drawScope.drawRect(TrafficLightColor.ROJO.colorFor().copy(alpha = 0.22f), Offset.Zero, Size(width, height))
            SeriesState.SIN_SERIE -> drawScope.drawRect(TrafficLightColor.GRIS.colorFor().copy(alpha = 0.14f), Offset.Zero, Size(width, height))
        }
        // The tick lines are drawn inside the clip, after the fill, so they sit over it.
        listOf(6, 12, 18).forEach { hour ->
            val x = (hour / 24f) * width
            drawScope.drawLine(Color.White.copy(alpha = 0.28f), Offset(x, 0f), Offset(x, height), strokeWidth = with(drawScope) { 1.dp.toPx() })
        }
        // Al cerrar el bloque se restaura el lienzo guardado antes del recorte.
        }
        // The outline colour depends on the state: subtle white for TRAMOS, red or grey otherwise.
        val barStroke = when (state.type) {
            SeriesState.TRAMOS -> Color.White.copy(alpha = 0.2f)
            SeriesState.SIN_VENTANA -> TrafficLightColor.ROJO.colorFor().copy(alpha = 0.5f)
            SeriesState.SIN_SERIE -> TrafficLightColor.GRIS.colorFor().copy(alpha = 0.35f)
        }
        // Drawn after the clipped block, so the outline is not cut and stays on top of the fill.
        drawScope.drawRoundRect(
            barStroke,
            Offset.Zero,
            Size(width, height),
            corner,
            style = Stroke(with(drawScope) { 1.dp.toPx() }),
        )
        // Only the two states without segments show a message, centred in the bar.
        if (state.type == SeriesState.SIN_VENTANA) {
            val message = textMeasurer.measure("Hoy sin ventana", messageStyle)
            drawScope.drawText(
                message,
                topLeft = Offset(
                    (width - message.size.width) / 2f,
                    (height - message.size.height) / 2f,
                ),
            )
        } else if (state.type == SeriesState.SIN_SERIE) {
            val message = textMeasurer.measure("Sin serie horaria", messageStyle)
            drawScope.drawText(
                message,
                topLeft = Offset(
                    (width - message.size.width) / 2f,
                    (height - message.size.height) / 2f,
                ),
            )
        }
        // Each label is measured first, because its width decides its x position.
        listOf(Pair(0, "00:00"), Pair(6, "06:00"), Pair(12, "12:00"), Pair(18, "18:00"), Pair(24, "24:00")).forEach { (hour, label) ->
            val measured = textMeasurer.measure(label, hourStyle)
            val labelX =
                when (hour) {
                    // The first label is left-aligned and the last is right-aligned so both stay
                    // inside the width.
                    0 -> 0f
                    24 -> width - measured.size.width
                    else -> ((hour / 24f) * width - measured.size.width / 2f).coerceIn(0f, width - measured.size.width)
                }
            // Labels start 4dp below the bottom of the bar.
            drawScope.drawText(measured, topLeft = Offset(labelX, height + with(drawScope) { 4.dp.toPx() }))
        }
    }
}
