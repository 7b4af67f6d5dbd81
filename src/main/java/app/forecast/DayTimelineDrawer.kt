package app.forecast

import P2.SizeKt
import app.meteo.util.CornerRadiusKt
import a0.Offset
import a0.RoundRect
import a0.Size
import app.help.colorFor
import app.weather.DayStatus
import app.weather.DayWindowReading
import app.weather.SeriesState
import app.weather.TrafficLightColor
import b0.AndroidPath_androidKt
import b0.Color
import d0.DrawScope
import d0.Stroke
import app.grazing.util.OffsetKt
import o0.TextPainterKt
import x0.TextMeasurer
import x0.TextStyle

/** Dibuja la barra horaria del día: relleno según el estado de la serie, marcas cada seis horas,
 * contorno redondeado con el color de estado, mensaje de estado y etiquetas de hora. */
class DayTimelineDrawer(
    val state: DayWindowReading,
    val textMeasurer: TextMeasurer,
    val messageStyle: TextStyle,
    val hourStyle: TextStyle,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val width = Size.d(drawScope.d())
        val height = drawScope.y(20f)
        // A radius of half the height makes both ends fully round.
        val corner = CornerRadiusKt.a(height / 2f, height / 2f)
        val timelinePath = AndroidPath_androidKt.f()
        timelinePath.b(RoundRect(0.0f, 0.0f, width, height, corner, corner, corner, corner))
        // Todo el contenido interior de la barra queda recortado al contorno redondeado.
        val drawContext = drawScope.C()
        val previousSize = drawContext.w()
        drawContext.v().o()
        drawContext.v().q(timelinePath, 1)
        when (state.type) {
            SeriesState.CON_VENTANA -> {
                drawScope.drawRect(Color.b(0.32f, Color.b), Offset.b, SizeKt.a(width, height))
                // Parses "HH:mm" as hours plus minutes/60, so "06:30" gives 6.5 and a left edge at
                // 6.5/24 of the width. A missing or unparseable part counts as 0, and the result
                // is clamped to 0..24.
                state.segments.forEach { segment ->
                    val startHour = segment.fromTimeText.split(':').let {
                        ((it.getOrNull(1)?.toFloatOrNull() ?: 0f) / 60f) + (it.getOrNull(0)?.toFloatOrNull() ?: 0f)
                    }.coerceIn(0f, 24f)
                    // Caps the end at 24 so a segment that starts at 22 with 4 hours stops at the
                    // right edge instead of overflowing.
                    val endHour = (startHour + segment.hours).coerceAtMost(24f)
                    val left = (startHour / 24f) * width
                    val right = (endHour / 24f) * width
                    // Only MARGINAL segments are amber; every other state is drawn green.
                    val signal = if (segment.state == DayStatus.MARGINAL) TrafficLightColor.AMBAR else TrafficLightColor.VERDE
                    drawScope.drawRect(Color.b(0.9f, colorFor(signal)), OffsetKt.d(left, 0f), SizeKt.a(right - left, height))
                }
            }
            SeriesState.SIN_VENTANA -> drawScope.drawRect(Color.b(0.22f, colorFor(TrafficLightColor.ROJO)), Offset.b, SizeKt.a(width, height))
            SeriesState.SIN_SERIE -> drawScope.drawRect(Color.b(0.14f, colorFor(TrafficLightColor.GRIS)), Offset.b, SizeKt.a(width, height))
        }
        // The ticks are drawn while the clip is active, so they stay inside the rounded outline.
        listOf(6, 12, 18).forEach { hour ->
            val x = (hour / 24f) * width
            drawScope.drawLine(Color.b(0.28f, Color.c), OffsetKt.d(x, 0f), OffsetKt.d(x, height), strokeWidth = drawScope.y(1f))
        }
        // Restaura el lienzo y el tamaño guardados antes del recorte.
        drawContext.v().l()
        drawContext.E(previousSize)
        val barStroke = when (state.type) {
            SeriesState.CON_VENTANA -> Color.b(0.2f, Color.c)
            SeriesState.SIN_VENTANA -> Color.b(0.5f, colorFor(TrafficLightColor.ROJO))
            SeriesState.SIN_SERIE -> Color.b(0.35f, colorFor(TrafficLightColor.GRIS))
        }
        // The outline is drawn after the clip is removed, so its stroke is not cut by the path.
        drawScope.drawRoundRect(
            barStroke,
            Offset.b,
            SizeKt.a(width, height),
            corner,
            Stroke(drawScope.y(1f)),
        )
        if (state.type == SeriesState.SIN_VENTANA) {
            val message = TextMeasurer.a(textMeasurer, "Hoy sin ventana", messageStyle)
            TextPainterKt.h(
                drawScope,
                message,
                OffsetKt.d(
                    (width - (message.c shr 32).toInt()) / 2f,
                    (height - (message.c and 0xffffffffL).toInt()) / 2f,
                ),
            )
        } else if (state.type == SeriesState.SIN_SERIE) {
            val message = TextMeasurer.a(textMeasurer, "Sin serie horaria", messageStyle)
            TextPainterKt.h(
                drawScope,
                message,
                OffsetKt.d(
                    (width - (message.c shr 32).toInt()) / 2f,
                    (height - (message.c and 0xffffffffL).toInt()) / 2f,
                ),
            )
        }
        listOf(Pair(0, "00:00"), Pair(6, "06:00"), Pair(12, "12:00"), Pair(18, "18:00"), Pair(24, "24:00")).forEach { (hour, label) ->
            val measured = TextMeasurer.a(textMeasurer, label, hourStyle)
            // The 00:00 label is left-aligned and the 24:00 label is right-aligned. The others are
            // centred on their tick and clamped so they stay within the bar's width.
            val labelX =
                when (hour) {
                    0 -> 0f
                    24 -> width - (measured.c shr 32).toInt()
                    else -> ((hour / 24f) * width - (measured.c shr 32).toInt() / 2f).coerceIn(0f, width - (measured.c shr 32).toInt())
                }
            // The labels sit below the bar, outside its height.
            TextPainterKt.h(drawScope, measured, OffsetKt.d(labelX, height + drawScope.y(4f)))
        }
    }
}
