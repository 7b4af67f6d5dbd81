/*
 * Draws a collapsible section made of a header row (optional icon, title, a summary shown only
 * while collapsed, an optional help button and an arrow) and a body shown only while open.
 * SeccionColapsableCristal owns the open flag in remembered state and passes it down to the
 * stateless header. A tap on the header text area or on the arrow flips that flag. The same
 * header-plus-body lambda is placed either inside SuperficieCristal or inside a plain full-width
 * Column.
 */
package app.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ChartColors

/**
 * Stateless header: it only reads expanded and reports taps through onClick, so the caller decides
 * what a tap changes.
 */
@Composable
private fun CabeceraColapsable(titulo: kotlin.String, resumen: kotlin.String, expanded: Boolean, onClick: () -> Unit, icono: ImageVector?, iconTint: Color, ayuda: kotlin.String?, etiqueta: kotlin.String?) {
  Row(modifier = Modifier.fillMaxWidth(fraction = 1.0f), verticalAlignment = Alignment.CenterVertically) {
    // The label, when present, becomes the merged accessibility description of the clickable area
    Row(
      modifier = Modifier.weight(weight = 1.0f, fill = true)
        .then(if (etiqueta != null) Modifier.semantics(mergeDescendants = true) { contentDescription = etiqueta } else Modifier)
        .clickable(onClick = onClick),
      verticalAlignment = Alignment.CenterVertically
    ) {
      if (icono != null) {
        Icon(imageVector = icono, contentDescription = null, modifier = Modifier.size(size = 22.dp), tint = iconTint)
      }
      // Start padding is added only when an icon precedes the text, so without an icon the title
      // sits flush with the left edge.
      Column(modifier = Modifier.weight(weight = 1.0f, fill = true).padding(start = if (icono != null) 10.dp else 0.dp)) {
        Text(text = titulo, color = Color.White, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
        // The summary shows only when collapsed and not blank, so a resumen of "   " draws
        // nothing.
        if (!expanded && resumen.isNotBlank()) Text(text = resumen, color = Color.White.copy(alpha = 0.75f), style = MaterialTheme.typography.labelSmall)
      }
    }
    // The help button sits outside the clickable inner Row, so tapping it does not toggle the
    // section.
    if (ayuda != null) BotonAyuda(titulo, ayuda)
    val icon = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
    // The arrow is a second tap target with the same onClick, and its description names the action
    // a tap will perform.
    Icon(imageVector = icon, contentDescription = if (expanded) "Cerrar" else "Abrir", modifier = Modifier.size(size = 20.dp).clickable(onClick = onClick), tint = Color.White.copy(alpha = 0.7f))
  }
}

@Composable
fun SeccionColapsableCristal(titulo: kotlin.String, resumen: kotlin.String, modifier: Modifier = Modifier, expanded: Boolean = false, icono: ImageVector? = null, tint: Color = Color.White, backgroundColor: Color = ChartColors.glassSurface, borderColor: Color = Color.White.copy(alpha = 0.22f), grosor: Dp = 1.dp, radio: Dp = 22.dp, padding: Dp = 16.dp, ayuda: kotlin.String? = null, etiqueta: kotlin.String? = null, cristal: Boolean = true, contenido: @Composable () -> Unit) {
  // The initial value is only read on the first composition
  val abierto = remember { mutableStateOf(expanded) }
  // Sharing one lambda keeps the header and content identical in both wrappers; contenido leaves
  // composition while closed, so its remembered state is lost on collapse.
  val cuerpo: @Composable () -> Unit = {
    CabeceraColapsable(titulo = titulo, resumen = resumen, expanded = abierto.value, onClick = { abierto.value = !abierto.value }, icono = icono, iconTint = tint, ayuda = ayuda, etiqueta = etiqueta)
    if (abierto.value) contenido()
  }
  // Only the cristal branch uses radio, padding, backgroundColor, borderColor and grosor.
  if (cristal) {
    SuperficieCristal(modifier, radio, padding, backgroundColor, borderColor, grosor) { cuerpo() }
  } else {
    // In this branch the styling parameters are ignored and only the caller's modifier is applied,
    // widened to full width.
    Column(modifier = modifier.fillMaxWidth(fraction = 1.0f)) { cuerpo() }
  }
}
