/*
 * Object whose RowScope invoke extension shows the fixed label text "Entendido".
 */
package app.hunt.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object EntendidoButton {
    @Composable
    operator fun RowScope.invoke() {
        Text("Entendido")
    }
}
