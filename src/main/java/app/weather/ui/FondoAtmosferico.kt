/*
 * Draws the animated sky backdrop for a sky condition. One infinite transition drives a 32-second
 * cloud drift and, for rainy states only, a 1.25-second rain cycle; both run from 0 to 1 and
 * restart. The cloud progress goes to FondoCieloCanvas as a State, so it is read at draw time. The
 * rain progress is read here as a plain Float and passed as the canvas's tiempo.
 */
package app.weather.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.weather.SkyCondition2

@Composable
fun FondoAtmosferico(
    estadoCielo: SkyCondition2,
    modifier: Modifier = Modifier,
    noche: Boolean = false,
) {
    val transicion = rememberInfiniteTransition(label = "atmosfera")
    val animacion = transicion.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(32000, easing = LinearEasing), RepeatMode.Restart),
        label = "nubes",
    )
    // La animación de lluvia solo existe mientras el estado tiene lluvia
    val lluvia = if (estadoCielo.tieneLluvia()) {
        transicion.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1250, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "lluvia",
        ).value
    } else {
        // Without rain, tiempo stays 0, which also holds any snow the canvas draws in place.
        0f
    }

    // Keyed on the rain value, so while it rains a new draw lambda is built whenever that value
    // changes. animacion is the same State object from frame to frame, so cloud movement alone
    // does not rebuild the lambda.
    val canvasDraw = remember(estadoCielo, noche, lluvia, animacion) {
        FondoCieloCanvas(estadoCielo, noche, lluvia, animacion)
    }
    Canvas(modifier = modifier.fillMaxSize(), onDraw = canvasDraw)
}
