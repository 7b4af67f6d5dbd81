/*
 * Shows content in a dismissible dialog on a black surface with rounded corners, with the floating
 * close bar laid over it. The back press, a tap outside and the close button all call the same
 * alCerrar callback. The dialog stays visible as long as it is composed, so the caller closes it
 * by no longer emitting it.
 */
package app.weather.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

@Composable
fun DialogoVideoFlotante(
    alCerrar: () -> Unit,
    descripcionCerrar: String,
    contenido: @Composable BoxScope.() -> Unit,
) {
    // Platform default width keeps the dialog narrower than the screen, so fillMaxWidth on the
    // surface fills that width rather than the whole display.
    Dialog(
        onDismissRequest = alCerrar,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.Inherit,
            usePlatformDefaultWidth = true,
            decorFitsSystemWindows = true,
        ),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            shape = RoundedCornerShape(8.dp),
        ) { BarraCerrarFlotante(alCerrar, descripcionCerrar, contenido) }
    }
}
