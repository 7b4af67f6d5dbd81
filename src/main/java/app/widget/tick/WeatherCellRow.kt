/*
 * Draws the widget's current-weather row as a title column and a condition column with a fixed gap
 * between them. WeatherCellRow passes its strings down to TitleColumn and ConditionColumn, and
 * ConditionColumn nests IconTemperatureRow for the icon and temperature. Every font size and the
 * icon size are multiplied by the same scale. Spacers, padding and corner radius stay fixed in dp.
 */
package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

// Title and subtitle on the left; on the right, a rounded pill with the sky
// icon, the temperature and a label underneath.
@Composable
internal fun RowScope.WeatherCellRow(
    title: String,
    scale: Float,
    subtitle: String,
    icon: String,
    iconRes: Int,
    condition: String,
    temperature: String,
) {
    // Both columns use defaultWeight, so after the 6 dp gap they split the remaining width
    // equally.
    Column(
        modifier = GlanceModifier.defaultWeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleColumn(title, scale, subtitle)
    }
    Spacer(GlanceModifier.width(6.dp))
    // ImageProvider with an Int takes a drawable resource id; the padding and corner radius here
    // do not follow scale.
    Column(
        modifier = GlanceModifier.defaultWeight()
            .background(ImageProvider(2131165269))
            .cornerRadius(14.dp)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.End,
    ) {
        // The icon string becomes ConditionColumn's label and is shown as text under the icon row,
        // while condition is used only as the image's content description.
        ConditionColumn(icon, scale, iconRes, condition, temperature)
    }
}

@Composable
internal fun ColumnScope.TitleColumn(
    title: String,
    scale: Float,
    subtitle: String,
) {
    // At scale 1.0 the title is 27 sp and the subtitle 11.5 sp; at scale 0.8 they become 21.6 sp
    // and 9.2 sp.
    Text(
        title,
        style = TextStyle(
            color = ColorProvider(ArtilugioOrdunteGlance.CremaValle),
            fontSize = (27.0f * scale).sp,
            fontWeight = FontWeight.Bold,
        ),
    )
    Text(
        subtitle,
        style = TextStyle(
            color = ColorProvider(ArtilugioOrdunteGlance.PlataBruma),
            fontSize = (scale * 11.5f).sp,
            fontWeight = FontWeight.Normal,
        ),
    )
}

@Composable
internal fun ColumnScope.ConditionColumn(
    label: String,
    scale: Float,
    iconRes: Int,
    description: String,
    temperature: String,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconTemperatureRow(iconRes, description, scale, temperature)
    }
    Text(
        label,
        style = TextStyle(
            color = ColorProvider(ArtilugioOrdunteGlance.AzulBruma),
            fontSize = (scale * 11.0f).sp,
            fontWeight = FontWeight.Medium,
        ),
    )
}

@Composable
internal fun RowScope.IconTemperatureRow(
    iconRes: Int,
    description: String,
    scale: Float,
    temperature: String,
) {
    // Icon size and temperature text share the factor 24, so at scale 1.5 the icon is 36 dp beside
    // 36 sp text; Fit keeps the drawable's aspect ratio inside that square.
    Image(
        provider = ImageProvider(iconRes),
        contentDescription = description,
        modifier = GlanceModifier.size((scale * 24.0f).dp),
        contentScale = ContentScale.Fit,
    )
    Spacer(GlanceModifier.width(5.dp))
    Text(
        temperature,
        style = TextStyle(
            color = ColorProvider(ArtilugioOrdunteGlance.CobrizoSol),
            fontSize = (scale * 24.0f).sp,
            fontWeight = FontWeight.Bold,
        ),
    )
}
