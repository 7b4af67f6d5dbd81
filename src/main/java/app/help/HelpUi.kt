/*
 * Shows a small info icon that opens a dialog with a title and an explanation, and a title row
 * that places that icon at its end. Each BotonAyuda keeps its own open flag, so every help icon
 * opens and closes its own dialog.
 */
package app.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun BotonAyuda(
    titulo: String,
    explicacion: String,
    modifier: Modifier = Modifier,
) {
    // Held with remember, so the flag persists across recompositions of this button; only the tap
    // sets it, and both ways of leaving the dialog clear it.
    var showDialog by remember { mutableStateOf(false) }
    // The icon below has no description of its own, so this semantics label is what screen readers
    // announce for the button.
    IconButton(
        onClick = { showDialog = true },
        modifier = modifier
            .size(28.dp)
            .semantics { contentDescription = "Explicación de $titulo" }
    ) {
        androidx.compose.material3.Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // The dialog is composed only while the flag is true; tapping outside (onDismissRequest) and
    // the close button both clear the flag.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = { TextButton(onClick = { showDialog = false }) { Text("Cerrar") } },
            title = { Text(titulo) },
            text = { Text(explicacion) }
        )
    }
}

@Composable
fun TituloConAyuda(
    titulo: String,
    explicacion: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color = Color.White,
    bold: Boolean = true,
    icono: Painter? = null,
    iconColor: Color = color,
    iconSize: Float = 22f
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon is optional; when present it reuses titulo as its description, and
        // iconSize is read as dp, so the default 22f draws it at 22.dp.
        if (icono != null) {
            Icon(painter = icono, contentDescription = titulo, modifier = Modifier.size(iconSize.dp), tint = iconColor)
        }
        // bold = true forces Bold; otherwise the weight comes from style. weight(1f) lets the text
        // take the leftover width, which pushes the help button to the row's end.
        Text(
            text = titulo,
            color = color,
            fontWeight = if (bold) FontWeight.Bold else style.fontWeight,
            style = style,
            modifier = Modifier.weight(1f)
        )
        BotonAyuda(titulo, explicacion)
    }
}
