/*
 * Holds the header and sources-footer composables. CabeceraOrdunte builds a row with the title,
 * the neighbourhood and current time, and a circular refresh button made by BotonIconoCabecera.
 * While refresh runs, that button is disabled and its icon spins through an infinite transition.
 * PieFuentesInformacion keeps a remembered expanded flag and lists the source strings only while
 * the flag is set.
 */
package app.weather.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.SuperficieCristal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/* -------------------------------------------------- */
/*                     Header                         */
/* -------------------------------------------------- */

@Composable
fun BotonIconoCabecera(
    onClick: () -> Unit,
    descripcion: String,
    imagen: ImageVector,
    containerColor: Color,
    contentColor: Color,
    size: Dp,
    iconSize: Dp = 20.dp,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Botón circular; el modificador recibido se aplica al icono, no al contenedor.
    Box(
        Modifier
            .size(size)
            .clip(CircleShape)
            .background(containerColor, CircleShape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Because the caller's modifier goes on the Icon, a rotation passed by CabeceraOrdunte
        // turns only the glyph while the circular background stays still.
        Icon(
            imagen,
            descripcion,
            modifier.size(iconSize),
            tint = contentColor,
        )
    }
}

/**
 * This is the header button diameter.
 */
val headerButtonSize = 36.dp

/**
 * timeMillis is shown only as a local clock time. refreshing both disables the button and starts
 * the icon spin.
 */
@Composable
fun CabeceraOrdunte(
    ubicacion: String,
    barrio: String,
    timeMillis: Long,
    refreshing: Boolean,
    onRefrescar: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A new formatter is built on each recomposition, using the device's default locale and time
    // zone. HH pads to two digits, so 9:05 local time shows as "09:05".
    val hora = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeMillis))

    // La transición infinita existe siempre; el giro solo se aplica al icono
    // mientras `refreshing` es true.
    val angulo = rememberInfiniteTransition(label = "giro-refresco")
        .animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "angulo",
        )

    // The other colours in the header are alpha variants of this white: 0.85 for the location line
    // and 0.16 for the button fill.
    val colorTexto = Color.White

    // Márgenes laterales de 16 dp; título y contexto a la izquierda, refresco a la derecha.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this inner row take all width left over after the button, and
        // SpaceBetween keeps the button at the right edge.
        Row(
            Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is limited to one line and ends in an ellipsis if space runs out.
            Text(
                "Ordunte",
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.W700,
                    fontFamily = FontFamily.Serif,
                    letterSpacing = (-0.4).sp,
                ),
                color = colorTexto,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Contexto de ubicación al lado del título: `weight(fill = false)` solo ocupa
            // el ancho que necesita y se recorta con "…" en una línea si no cabe.
            Text(
                "$barrio · $hora",
                Modifier.weight(1f, fill = false),
                color = colorTexto.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The linear tween takes the angle from 0 to 360 every 900 ms, then restarts, so 450 ms
        // into a cycle gives 180 degrees. The animated value is read only while refreshing, so the
        // header is recomposed for animation frames only in that state.
        val rotacion = if (refreshing) angulo.value else 0f
        // Because enabled is !refreshing, taps during a refresh are ignored and onRefrescar cannot
        // start a second refresh at the same time.
        BotonIconoCabecera(
            onClick = onRefrescar,
            descripcion = "Actualizar predicción",
            imagen = Icons.Default.Refresh,
            containerColor = colorTexto.copy(alpha = 0.16f),
            contentColor = colorTexto,
            size = headerButtonSize,
            iconSize = 20.dp,
            enabled = !refreshing,
            modifier = if (rotacion == 0f) Modifier else Modifier.graphicsLayer(rotationZ = rotacion),
        )
    }
}

/**
 * Shows a collapsible list of source credits on a glass surface.
 */
@Composable
internal fun PieFuentesInformacion(fuentes: List<String>, modifier: Modifier = Modifier) {
    // The flag starts collapsed and survives recomposition through remember. It resets when this
    // composable leaves the composition.
    var expandidas by remember { mutableStateOf(false) }
    val titulo = if (expandidas) "Ocultar fuentes" else "Mostrar fuentes"
    // The caller's modifier gets 16 dp of horizontal and 6 dp of vertical padding added before it
    // is passed on.
    SuperficieCristal(modifier.padding(horizontal = 16.dp, vertical = 6.dp), 22.dp, 12.dp) {
        Column {
            // Each tap flips the flag, which swaps the button label and shows or hides the list.
            TextButton(onClick = { expandidas = !expandidas }) { Text(titulo) }
            if (expandidas) {
                // Each source becomes one Text, in list order. With an empty list, expanding shows
                // only the toggle button.
                fuentes.forEach { fuente -> Text(fuente) }
            }
        }
    }
}
