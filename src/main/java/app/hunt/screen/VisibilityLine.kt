package app.hunt.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eus.ordunte.core.model.PuntoVisibilidad

/** Metros en el texto de la tarjeta: bajo 1000 en metros, desde 1000 en kilómetros enteros. */
private fun distancia(m: Int): String = if (m < 1000) "$m m" else "${m / 1000} km"

/**
 * Visibilidad por horas: una línea con la cifra en cada punto, la hora debajo, las horas de noche
 * sombreadas y el eje vertical de 0 al máximo (en km, o en m si todo queda bajo 1 km).
 */
@Composable
fun LineaVisibilidad(puntos: List<PuntoVisibilidad>, color: Color, modifier: Modifier = Modifier) {
    if (puntos.isEmpty()) return
    val medidor = rememberTextMeasurer()
    val estilo = TextStyle(color = Color.White.copy(alpha = 0.7f), fontSize = 9.sp)
    val maximo = puntos.maxOf { it.metros }.coerceAtLeast(1)
    Canvas(modifier.fillMaxWidth().height(120.dp)) {
        val izquierda = 30.dp.toPx()
        val arriba = 14.dp.toPx()
        val abajo = size.height - 14.dp.toPx()
        val paso = (size.width - izquierda) / puntos.size
        // Each hour owns a column of width paso; a point sits in the middle of its column.
        fun x(i: Int) = izquierda + paso * (i + 0.5f)
        fun y(m: Int) = abajo - (abajo - arriba) * m / maximo
        puntos.forEachIndexed { i, p ->
            if (p.esNoche) {
                drawRect(Color.Black.copy(alpha = 0.28f), Offset(izquierda + paso * i, 0f), Size(paso, abajo))
            }
        }
        drawLine(Color.White.copy(alpha = 0.2f), Offset(izquierda, abajo), Offset(size.width, abajo), 1f)
        drawText(medidor, distancia(maximo), Offset(0f, arriba - 6.dp.toPx()), estilo)
        drawText(medidor, "0", Offset(0f, abajo - 12.dp.toPx()), estilo)
        val linea = Path()
        puntos.forEachIndexed { i, p ->
            if (i == 0) linea.moveTo(x(i), y(p.metros)) else linea.lineTo(x(i), y(p.metros))
        }
        drawPath(linea, color, style = Stroke(width = 2.dp.toPx()))
        puntos.forEachIndexed { i, p ->
            val centro = Offset(x(i), y(p.metros))
            drawCircle(color, 3.dp.toPx(), centro)
            val cifra = medidor.measure(distancia(p.metros), estilo)
            drawText(cifra, topLeft = Offset(centro.x - cifra.size.width / 2f, centro.y - cifra.size.height - 3.dp.toPx()))
            val hora = medidor.measure(p.horaTexto.takeLast(5), estilo)
            drawText(hora, topLeft = Offset(centro.x - hora.size.width / 2f, abajo + 2.dp.toPx()))
        }
    }
}
