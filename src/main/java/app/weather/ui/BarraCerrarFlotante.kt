/*
 * Lays a round close button over arbitrary content. The content fills a Box first, then a 36 dp
 * semi-transparent black circle with a white close icon sits in the top-end corner, inset 8 dp.
 */
package app.weather.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BarraCerrarFlotante(
    alCerrar: () -> Unit,
    descripcion: String,
    contenido: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        contenido()
        // Declared after contenido so it paints on top of it. descripcion becomes the icon's
        // accessibility label, and alCerrar runs on tap.
        IconButton(
            onClick = alCerrar,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(36.dp)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape),
        ) {
            Icon(Icons.Default.Close, contentDescription = descripcion, tint = Color.White)
        }
    }
}
