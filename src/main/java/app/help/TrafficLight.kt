/*
 * Maps the four TrafficLightColor states to fixed colors and draws status indicators with them: a
 * tinted pill label, a three-light semaphore and a single solid dot. colorFor is the shared lookup
 * that every composable here goes through, so changing one of the four color constants recolors
 * all of these indicators together.
 */
package app.help

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.weather.TrafficLightColor

val greenColor = Color(0xFF66BB6A)
val amberColor = Color(0xFFFFB74D)
val redColor = Color(0xFFEF5350)
val grayColor = Color(0xFF9EAAB3)

/**
 * The when covers all four enum values with no else branch, so adding a value to TrafficLightColor
 * makes this fail to compile until it is given a color.
 */
fun TrafficLightColor.colorFor(): Color = when (this) {
    TrafficLightColor.VERDE -> greenColor
    TrafficLightColor.AMBAR -> amberColor
    TrafficLightColor.ROJO -> redColor
    TrafficLightColor.GRIS -> grayColor
}

@Composable
fun PastillaEstado(texto: String, color: TrafficLightColor, modifier: Modifier = Modifier, background: Color? = null) {
    // A given background replaces the enum color for both the 16% fill and the 34% border, while
    // the text stays white either way.
    val base = background ?: color.colorFor()
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .clip(CircleShape)
            .background(base.copy(alpha = 0.16f))
            .border(1.dp, base.copy(alpha = 0.34f), CircleShape)
            .padding(horizontal = 10.dp, vertical = 3.dp)
    ) {
        Text(
            text = texto,
            color = Color.White,
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

@Composable
fun SemaforoEstado(
    color: TrafficLightColor,
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    // true lays the lights out in a row, false in a column
    encendido: Boolean = false
) {
    // The Spanish description is set on the container's semantics, so screen readers announce the
    // state in words instead of depending on which light is lit.
    val descripcion = "Semáforo " + when (color) {
        TrafficLightColor.VERDE -> "verde"
        TrafficLightColor.AMBAR -> "ámbar"
        TrafficLightColor.ROJO -> "rojo"
        TrafficLightColor.GRIS -> "gris"
    }
    val contenedor = modifier
        .clip(RoundedCornerShape(8.dp))
        .background(Color.Black.copy(alpha = 0.28f))
        .padding(horizontal = 5.dp, vertical = 6.dp)
        .semantics(mergeDescendants = false) { this.contentDescription = descripcion }

    // Only three lights are drawn, so GRIS matches none of them: every light is shown dimmed, and
    // only the description tells that the state is gray.
    val luces = listOf(TrafficLightColor.VERDE, TrafficLightColor.AMBAR, TrafficLightColor.ROJO)
    if (encendido) {
        Row(
            modifier = contenedor,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (luz in luces) {
                LuzSemaforo(luz, luz == color, size)
            }
        }
    } else {
        Column(
            modifier = contenedor,
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            for (luz in luces) {
                LuzSemaforo(luz, luz == color, size)
            }
        }
    }
}

@Composable
private fun LuzSemaforo(color: TrafficLightColor, on: Boolean, size: Dp) {
    val base = color.colorFor()
    val fill = if (on) base else base.copy(alpha = 0.10f)
    // An unlit light keeps a 10% tint of its own hue and a faint white 0.6 dp ring, so all three
    // positions stay visible; the lit one is fully opaque with a 1.2 dp ring in nearly its own
    // color.
    val borderWidth = if (on) 1.2f else 0.6f
    val borderColor = if (on) base.copy(alpha = 0.98f) else Color.White.copy(alpha = 0.10f)

    androidx.compose.foundation.layout.Box(
        modifier = Modifier.size(size)
            .clip(CircleShape)
            .background(fill)
            .border(borderWidth.dp, borderColor, CircleShape)
    )
}

@Composable
fun CirculoEstado(
    color: TrafficLightColor,
    modifier: Modifier = Modifier,
    size: Dp = 9.dp
) {
    // Unlike the semaphore, GRIS draws a solid gray dot here, and the border at 95% alpha over the
    // same color is barely distinguishable from the fill.
    val base = color.colorFor()
    androidx.compose.foundation.layout.Box(
        modifier = modifier.size(size)
            .clip(CircleShape)
            .background(base)
            .border(width = 1.dp, color = base.copy(alpha = 0.95f), shape = CircleShape)
    )
}
