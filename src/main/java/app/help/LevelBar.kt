/*
 * Renders a labelled level bar for one field variable. It has a header row with a status circle,
 * the label, an optional detail, a word and an optional pill, then a painted track, then optional
 * captions at each end. The public composable clamps the fraction and builds one merged
 * accessibility description. It then hands the clamped value and the tick marks to the private
 * track painter. The track draws a faint background, a green fill proportional to the fraction,
 * white tick lines, and two coloured dots at fixed positions.
 */
package app.help

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.weather.TrafficLightColor

/**
 * Barra de nivel con texto para una variable de campo.
 * Etiqueta accesible: etiqueta, detalle si hay, palabra y sufijo si hay.
 */
@Composable
fun BarraNivelCampo(
    etiqueta: String,
    fraccion: Float,
    palabra: String,
    color: TrafficLightColor,
    modifier: Modifier = Modifier,
    detalle: String? = null,
    sufijo: String? = null,
    marcas: List<Float> = emptyList(),
    textoIzquierda: String? = null,
    textoDerecha: String? = null,
) {
    // Clamp so out-of-range input still draws sensibly: 1.4 becomes a full bar, and −0.2 becomes
    // 0, which skips the fill entirely.
    val progreso = fraccion.coerceIn(0f, 1f)
    // Present parts are joined with ", ". With label "A", no detail, word "B" and suffix "C" the
    // result is "A, B, C"; a null detail or suffix adds neither text nor separator.
    val descripcion = buildString {
        append(etiqueta)
        if (detalle != null) {
            append(", ")
            append(detalle)
        }
        append(", ")
        append(palabra)
        if (sufijo != null) {
            append(", ")
            append(sufijo)
        }
    }

    // mergeDescendants folds the child Text nodes into this one semantics node, so a screen reader
    // announces the built description once instead of each text separately.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = descripcion }
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CirculoEstado(color)
            // weight(1f) lets the label take all leftover width, which pushes the detail, word and
            // pill to the row's right end.
            Text(
                text = etiqueta,
                modifier = Modifier.weight(1f),
                color = Color.White.copy(alpha = 0.92f),
                style = MaterialTheme.typography.bodyMedium,
            )
            if (detalle != null) {
                Text(
                    text = detalle,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                )
            }
            Text(
                text = palabra,
                color = Color.White.copy(alpha = 0.62f),
                style = MaterialTheme.typography.labelSmall,
            )
            // The pill is always amber, whatever colour was passed for the circle.
            if (sufijo != null) {
                PastillaEstado(sufijo, TrafficLightColor.AMBAR)
            }
        }

        // Gets the already clamped fraction; the marks are clamped one by one inside the painter.
        PistaNivelCampo(
            fraccion = progreso,
            marcas = marcas,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
        )

        // The caption row only appears when at least one side text exists. A missing side becomes
        // an empty Text, so SpaceBetween still holds the other text at its own edge.
        if (textoIzquierda != null || textoDerecha != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = textoIzquierda.orEmpty(),
                    color = Color.White.copy(alpha = 0.48f),
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = textoDerecha.orEmpty(),
                    color = Color.White.copy(alpha = 0.48f),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Paints a 12 dp rounded track. The three colours are looked up during composition, before the
 * draw lambda that uses them.
 */
@Composable
private fun PistaNivelCampo(
    fraccion: Float,
    marcas: List<Float>,
    modifier: Modifier = Modifier,
) {
    val colorVerde = TrafficLightColor.VERDE.colorFor()
    val colorAmbar = TrafficLightColor.AMBAR.colorFor()
    val colorRojo = TrafficLightColor.ROJO.colorFor()

    Canvas(
        modifier = modifier
            .height(12.dp),
    ) {
        val alto = size.height
        // A corner radius of half the height turns both track ends into full semicircles.
        val radio = alto / 2f
        val pistaSize = Size(size.width, alto)
        drawRoundRect(
            color = Color.White.copy(alpha = 0.12f),
            size = pistaSize,
            topLeft = Offset.Zero,
            cornerRadius = CornerRadius(radio, radio),
        )
        // Fill width is the fraction of the total width, so 0.3 on a 200 px track gives 60 px. A
        // zero fill skips drawing rather than painting an empty rounded shape.
        val relleno = size.width * fraccion
        if (relleno > 0f) {
            drawRoundRect(
                color = colorVerde,
                size = Size(relleno, alto),
                cornerRadius = CornerRadius(radio, radio),
            )
        }
        // Each mark is clamped to 0..1 and drawn as a 2 px vertical line over the fill, so 0.5
        // lands at the exact middle.
        marcas.forEach { marca ->
            val x = size.width * marca.coerceIn(0f, 1f)
            drawLine(
                color = Color.White.copy(alpha = 0.85f),
                start = Offset(x, 0f),
                end = Offset(x, alto),
                strokeWidth = 2f,
            )
        }
        // The amber and red dots sit at a fixed 50 % and 78 % of the width, independent of the
        // fraction. They are drawn last, so they lie over the fill and the marks.
        drawCircle(
            color = colorAmbar,
            radius = alto * 0.42f,
            center = Offset(size.width * 0.5f, radio),
        )
        drawCircle(
            color = colorRojo,
            radius = alto * 0.36f,
            center = Offset(size.width * 0.78f, radio),
        )
    }
}
