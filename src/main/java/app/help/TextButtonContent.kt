package app.help

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Contenido del botón de confirmación. */
@Composable
fun RowScope.TextButtonContent() {
    // The RowScope receiver limits use to row content such as a button's content slot.
    Text("Entendido")
}
