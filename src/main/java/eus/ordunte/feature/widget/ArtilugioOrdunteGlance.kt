/*
 * Draws the home-screen weather widget with Glance. Each widget's state lives in a Preferences
 * store. provideGlance builds a state object once per update and hands it to WeatherThemeContent
 * for drawing. MarcoArtilugio frames the content and derives two clamped scale factors from the
 * widget's current size. ContenidoArtilugio fills that frame with the time, date, temperature,
 * place and icon, followed by a row of day columns that ColumnaDia draws one at a time. The
 * companion holds the preference keys, base sizes and palette these pieces share.
 */
package eus.ordunte.feature.widget

import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.weather.DateUtils
import app.widget.tick.DiaArtilugio
import app.widget.tick.WeatherThemeContent
import app.widget.tick.WidgetBackgroundContent
import app.widget.tick.buildWidgetState
import eus.ordunte.app.R

// Glance-en bidez eraikitako widget nagusia.
class ArtilugioOrdunteGlance : GlanceAppWidget() {

    /**
     * Each widget's state is kept in a Preferences DataStore, so the CLAVE_ entries in the
     * companion are typed keys into that store.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    /**
     * Exact mode composes for the exact size the launcher reports, which lets LocalSize in
     * MarcoArtilugio carry the real dimensions the scales come from.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    /**
     * One forecast day: the day's background fills the cell, with its label, icon, maximum and
     * minimum drawn over it at sizes following escala.
     */
    @Composable
    fun ColumnaDia(dia: DiaArtilugio, escala: Float, modifier: GlanceModifier) {
        // Fondo de la columna según el día esté destacado o no
        val fondo = if (dia.esHoy) 2131165271 else 2131165270
        // The 1 dp horizontal padding leaves a small gap between neighbouring day columns, since
        // every column gets the same padding.
        Box(modifier = modifier.padding(horizontal = 1.dp)) {
            WidgetBackgroundContent(fondo, dia, escala)
        }
    }

    /**
     * Lays out one update's data: a top row with hora and fecha beside a column of icon, temp and
     * lugar, then a bottom row that splits the width among dias. Text sizes follow escalaOcho,
     * while the icon and the day columns follow escalaNormal, both supplied by MarcoArtilugio. An
     * empty dias list leaves the bottom row empty.
     */
    @Composable
    fun ContenidoArtilugio(
        hora: String,
        fecha: String,
        temp: String,
        lugar: String,
        icono: Int,
        desc: String,
        dias: List<DiaArtilugio>,
    ) {
        MarcoArtilugio { escalaNormal, escalaOcho ->
            Row(modifier = GlanceModifier.fillMaxWidth()) {
                // defaultWeight lets this column take whatever width the right-hand column leaves
                // over.
                Column(modifier = GlanceModifier.defaultWeight()) {
                    Text(
                        text = hora,
                        style = TextStyle(
                            color = ColorProvider(CremaValle),
                            fontSize = (30 * escalaOcho).sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = fecha,
                        style = TextStyle(color = ColorProvider(PlataBruma), fontSize = (11 * escalaOcho).sp)
                    )
                }
                Column {
                    // The icon is 28 dp times escalaNormal, so at 0.92 it is 25.76 dp square.
                    Image(
                        provider = ImageProvider(icono),
                        contentDescription = desc,
                        modifier = GlanceModifier.size((28 * escalaNormal).dp)
                    )
                    Text(
                        text = temp,
                        style = TextStyle(color = ColorProvider(AmbarValle), fontSize = (16 * escalaOcho).sp)
                    )
                    Text(
                        text = lugar,
                        style = TextStyle(color = ColorProvider(AzulBruma), fontSize = (10 * escalaOcho).sp)
                    )
                }
            }
            Row(modifier = GlanceModifier.fillMaxWidth()) {
                // Every day gets equal weight, so with seven entries each column takes a seventh
                // of the row's width.
                dias.forEach { dia ->
                    ColumnaDia(dia, escalaNormal, GlanceModifier.defaultWeight())
                }
            }
        }
    }

    /**
     * Root of the widget at its size: the two scales handed to [contenido], drawn in one column on
     * the widget background.
     */
    @Composable
    fun MarcoArtilugio(contenido: @Composable ColumnScope.(escalaNormal: Float, escalaOcho: Float) -> Unit) {
        val size = LocalSize.current
        // 12 dp is taken off each side before the ratios are formed. The caps at 96 and 200 dp
        // stop larger widgets from pushing the ratios above what those sizes give.
        val alto = (size.height.value - 12f).coerceAtMost(96f)
        val ancho = (size.width.value - 12f).coerceAtMost(200f)
        // For a 212 × 120 dp widget, alto = min(108, 96) = 96 and ancho = min(200, 200) = 200.
        // That gives escalaNormal = min(0.89, 0.8) = 0.8, raised to the 0.92 floor, and escalaOcho
        // = min(1, 0.83) = 0.83, raised to 0.95.
        val escalaNormal = minOf(alto / ALTO_NECESARIO_DP, ancho / ANCHO_BASE_DP).coerceIn(0.92f, 1.18f)
        val escalaOcho = minOf(alto / 96f, ancho / 240f).coerceIn(0.95f, 1.2f)

        // The whole widget is one click target that starts MainActivity by explicit component
        // name. appWidgetBackground marks this box as the widget's background layer for the
        // launcher.
        Box(
            modifier = GlanceModifier.fillMaxSize()
                .appWidgetBackground()
                .background(ImageProvider(R.drawable.widget_background))
                .cornerRadius(22.dp)
                .padding(horizontal = 10.dp, vertical = 7.dp)
                .clickable(
                    actionStartActivity(
                        ComponentName("eus.ordunte.app", "eus.ordunte.app.MainActivity")
                    )
                )
        ) {
            // contenido runs with ColumnScope as receiver, so everything it emits stacks
            // vertically inside the padded box.
            Column(modifier = GlanceModifier.fillMaxSize()) {
                contenido(escalaNormal, escalaOcho)
            }
        }
    }

    /**
     * The state is built before provideContent, so each call draws a single snapshot, passed to
     * WeatherThemeContent together with this widget instance.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val state = buildWidgetState(context)
        Log.i("ArtilugioOrdunte", "provideGlance hora=${state.hora} temp=${state.temperatura}")
        provideContent {
            WeatherThemeContent(this@ArtilugioOrdunteGlance, state)
        }
    }

    companion object {
        /**
         * The icon is stored as an Int and every other entry as a string. Changing a key's string
         * leaves values stored under the old name unread by these keys.
         */
        val CLAVE_HORA  = stringPreferencesKey("hora_artilugio")
        val CLAVE_FECHA = stringPreferencesKey("fecha_artilugio")
        val CLAVE_TEMP  = stringPreferencesKey("temp_artilugio")
        val CLAVE_LUGAR = stringPreferencesKey("lugar_artilugio")
        val CLAVE_ICONO = intPreferencesKey(   "icono_artilugio")
        val CLAVE_DESC = stringPreferencesKey("desc_artilugio")
        val CLAVE_TIC   = stringPreferencesKey("tic_artilugio")

        // Formato de hora del artilugio
        val FORMATO_HORA = DateUtils.timeFormatter()

        /**
         * These are the divisors for escalaNormal in MarcoArtilugio. Changing them shifts that
         * scale before it is clamped to 0.92–1.18.
         */
        const val ANCHO_BASE_DP = 250f
        const val ALTO_NECESARIO_DP = 108f

        val CremaValle = Color(0xFFFBF4E4)
        val AmbarValle = Color(0xFFF7D58B)
        val CobrizoSol = Color(0xFFFFB26B)
        val AzulFresco = Color(0xFF86C7EC)
        val AzulBruma  = Color(0xFF90CAF9)
        val PlataBruma = Color(0xFFB0BEC5)
        val LineaCristal = Color(0x1AFFFFFF)
    }

}
