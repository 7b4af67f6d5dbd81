/*
 * A white filled crescent on a 24 by 24 viewport.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Luna creciente de 24 × 24 para la cabecera de la tarjeta de luna. */
val IconoLuna: ImageVector = ImageVector.Builder("IconoLuna", 24.dp, 24.dp, 24f, 24f).apply {
    path(fill = SolidColor(Color.White)) {
        moveTo(12f, 3f)
        // Outer rim: a radius-9 arc the long way from (12, 3) to (21, 12).
        arcTo(9f, 9f, 0f, isMoreThanHalf = true, isPositiveArc = false, x1 = 21f, y1 = 12f)
        // A radius-7 arc back to the start carves the inner edge.
        arcTo(7f, 7f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 12f, y1 = 3f)
        close()
    }
}.build()
