/*
 * Lays out one day's forecast as a vertical stack inside the caller's Column: the day label, the
 * icon, the maximum temperature and then the minimum temperature, with fixed gaps between them.
 * Font sizes and the icon size are multiplied by scale, but the gap heights are not.
 * WidgetBackgroundContent supplies the centred column and the background image that this stack is
 * drawn on.
 */
package app.widget.tick

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

/**
 * Muestra el pronóstico de un día: etiqueta + icono + temperaturas.
 * Hoy se resalta con otro color y en negrita.
 */
@Composable
internal fun ColumnScope.ClimaRowContent(state: DiaArtilugio, scale: Float) {
    // Today's label is AmbarValle and bold, and other days' labels are PlataBruma and medium
    // weight, both decided by state.esHoy.
    val labelColor = if (state.esHoy) ArtilugioOrdunteGlance.AmbarValle
    else ArtilugioOrdunteGlance.PlataBruma

    // Etiqueta del día
    Text(
        text  = state.etiqueta,
        style = TextStyle(
            color      = ColorProvider(labelColor),
            fontSize   = (11.5f * scale).sp,
            fontWeight = if (state.esHoy) FontWeight.Bold else FontWeight.Medium,
            textAlign  = TextAlign.Center
        )
    )

    // Gaps are not scaled: with scale 1.5 the icon grows to 33 dp and the label to 17.25 sp, but
    // this gap stays 2 dp.
    Spacer(GlanceModifier.height(2.dp))

    // Icono del día
    Image(
        provider               = ImageProvider(state.icono),
        contentDescription     = state.descripcion,
        modifier               = GlanceModifier.size((22 * scale).dp),
        contentScale           = ContentScale.Fit
    )

    Spacer(GlanceModifier.height(2.dp))

    // Temperatura máxima
    Text(
        text  = state.maxima,
        style = TextStyle(
            color      = ColorProvider(ArtilugioOrdunteGlance.CobrizoSol),
            fontSize   = (12.5f * scale).sp,
            fontWeight = FontWeight.Bold,
            textAlign  = TextAlign.Center
        )
    )

    // This 1 dp gap keeps the maximum and minimum temperatures closer together than the 2 dp gaps
    // around the icon.
    Spacer(GlanceModifier.height(1.dp))

    // Temperatura mínima
    Text(
        text  = state.minima,
        style = TextStyle(
            color      = ColorProvider(ArtilugioOrdunteGlance.AzulFresco),
            fontSize   = (11.5f * scale).sp,
            fontWeight = FontWeight.Medium,
            textAlign  = TextAlign.Center
        )
    )
}
