/*
 * Provides two translucent building blocks for panels: a thin horizontal divider line and a
 * rounded, bordered surface that stacks the caller's content in a padded column. The surface
 * always stretches to the available width, and its colors, corner radius, padding and border can
 * all be set by the caller.
 */
package app.help

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ChartColors

@Composable
fun SeparadorBloqueCristal(modifier: Modifier = Modifier) {
    // Padding comes before height, so the 12 dp on each side surrounds the 1 dp line: the divider
    // takes 25 dp of vertical space, and only the line gets the white background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .height(1.dp)
            .background(Color.White.copy(alpha = 0.14f))
    )
}

@Composable
fun SuperficieCristal(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 24.dp,
    padding: Dp = 18.dp,
    color: Color = ChartColors.glassSurface,
    borderColor: Color = Color.White.copy(alpha = 0.22f),
    borderWidth: Dp = 1.dp,
    fullWidth: Boolean = false,
    contenido: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        color = color,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (fullWidth) Modifier.fillMaxHeight() else Modifier)
                .padding(padding)
        ) {
            contenido()
        }
    }
}
