/*
 * Builds the "Campo" Compose screen, which turns one valley weather reading into three collapsible
 * cards: meadow access and mowing, silage maize sowing, and cattle heat comfort. PantallaCampo
 * shows a spinner, the cards or an empty-data surface. Each card takes its reading from
 * DorratoValle, thickens and reddens its border when a reading is ROJO, and picks a summary line.
 * It then hands off to numbered step panels (PanelFaenaPrado), joined by short vertical
 * connectors. Traffic-light colours pass through colorFor into tinted backgrounds, borders, icons
 * and status pills. The only computed domain value is the 7-day drought reading, built once the
 * rain series is Ready.
 */
package app.weather.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.BarraNivelCampo
import app.help.PastillaEstado
import app.help.SeccionColapsableCristal
import app.help.SuperficieCristal
import app.help.TituloConAyuda
import app.help.colorFor
import app.theme.ChartColors
import app.weather.CattleStressLevel
import app.weather.LoadState
import app.weather.NivelSequia
import app.weather.NoSeries
import app.weather.Ready
import app.weather.TrafficLightColor
import app.weather.WeatherFormat
import app.weather.evaluarSequia
import eus.ordunte.core.model.LecturaAlivioNocturno
import eus.ordunte.core.model.LecturaEstresVacuno
import eus.ordunte.core.model.LecturaSequiaCampo
import eus.ordunte.core.model.LecturaSiembraMaiz
import eus.ordunte.core.model.LecturaSumaTermica
import eus.ordunte.core.model.LecturaTraficoPrado
import eus.ordunte.core.model.LecturaVentanaSiega
import eus.ordunte.core.model.DorratoValle
import eus.ordunte.core.model.TiempoValleCompleto

/**
 * Amber accent shared by the header badge, the panel header icons and the help icons on this
 * screen; it is public, so other code can read it too.
 */
val AcentoCampo = Color(0xFFFFB74D)

/**
 * Draws the soil-temperature bar inside the maize step, with two thresholds driving both the word
 * and the colour. Example: 11.3 °C gives fraction 0.565, the word "límite" and AMBAR, with marks
 * at 0.5 and 0.6 for the 10 and 12 °C limits.
 */
@Composable
internal fun BarraSueloMaiz(maiz: LecturaSiembraMaiz) {
    // A missing soil temperature draws no bar at all rather than a zero reading.
    val temperatura = maiz.temperaturaSueloC ?: return
    // Depth defaults to 6 cm in the label when the reading carries none.
    val etiqueta = "Suelo (${maiz.profundidadCm ?: 6} cm)"
    val fraccion = EscalaSuelo.fraccion(temperatura)
    val valor = WeatherFormat.formatOneDecimal(temperatura) + " °C"
    BarraNivelCampo(
        etiqueta = etiqueta,
        fraccion = fraccion,
        palabra = if (temperatura >= 12.0) "templado" else if (temperatura >= 10.0) "límite" else "frío",
        color = if (temperatura >= 12.0) {
            TrafficLightColor.VERDE
        } else if (temperatura >= 10.0) {
            TrafficLightColor.AMBAR
        } else {
            TrafficLightColor.ROJO
        },
        detalle = valor,
        marcas = listOf(EscalaSuelo.fraccion(10.0), EscalaSuelo.fraccion(12.0)),
        textoDerecha = "templado",
        textoIzquierda = "frío"
    )
}

/**
 * Shows the cattle heat step first, then the night-relief step only when that reading exists. The
 * management note always follows, after a 10 dp gap.
 */
@Composable
private fun BloqueGanado(
    vacuno: LecturaEstresVacuno,
    nocturno: LecturaAlivioNocturno?
) {
    PanelFaenaPrado(
        paso = 1,
        title = "Vacuno lechero (estrés por calor)",
        estado = vacuno.etiqueta,
        objective = vacuno.color,
        narrativa = vacuno.frase,
        icon = Icons.Filled.Pets
    ) {
        // HeatIndexWarning receives the whole cattle reading as this panel's content.
        HeatIndexWarning(vacuno)
    }
    // The connector is drawn only when a second step follows, so a lone first panel has no
    // dangling line.
    if (nocturno != null) {
        ConectorPasosPrado()
        PanelAlivioNocturno(nocturno)
    }
    Spacer(Modifier.height(10.dp))
    FilaNotaManejoGanado(vacuno)
}

/**
 * Shows the maize step with its soil bar, then the heat-sum step only when both termica and its
 * gradosDia are present.
 */
@Composable
private fun BloqueSiembra(
    maiz: LecturaSiembraMaiz,
    termica: LecturaSumaTermica?
) {
    PanelFaenaPrado(
        paso = 1,
        title = maiz.tituloPanel,
        estado = maiz.etiqueta,
        objective = maiz.color,
        narrativa = maiz.frase,
        icon = Icons.Filled.Agriculture
    ) {
        BarraSueloMaiz(maiz)
    }
    // Unwrapping gradosDia here hands PanelSumaTermica a non-null Double, while termica itself is
    // smart-cast inside the let.
    termica?.gradosDia?.let { gradosDia ->
        ConectorPasosPrado()
        PanelSumaTermica(termica, gradosDia)
    }
}

/**
 * Small rounded label whose text colour is chosen in order: explicit color, then the objective's
 * colour, then white (dimmed unless strong). With an objective, the fill is 16% and the border 45%
 * of that colour. Without one, the fill is 25% black and the border is 28% or 12% white depending
 * on strong.
 */
@Composable
private fun ChipMetrica(
    text: String,
    modifier: Modifier = Modifier,
    strong: Boolean = false,
    color: Color? = null,
    objective: TrafficLightColor? = null
) {
    val objectiveColor = objective?.let { it.colorFor() }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(objectiveColor?.copy(alpha = 0.16f) ?: Color.Black.copy(alpha = 0.25f))
            .border(
                width = 0.8.dp,
                color = objectiveColor?.copy(alpha = 0.45f)
                    ?: if (strong) Color.White.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.12f),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(
            text = text,
            color = color ?: objectiveColor ?: if (strong) Color.White else Color.White.copy(alpha = 0.82f),
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = if (strong) FontWeight.SemiBold else FontWeight.Medium
            )
        )
    }
}

// Línea vertical corta que enlaza dos pasos consecutivos
@Composable
internal fun ConectorPasosPrado() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // The 50% corner radius on a 2 dp wide bar gives it fully rounded ends.
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(14.dp)
                .clip(RoundedCornerShape(percent = 50))
                .background(Color.White.copy(alpha = 0.18f))
        )
    }
}

/**
 * Screen header: a circular agriculture badge, the title and subtitle, then a titled help entry
 * explaining that thresholds are guidance and that null is not zero.
 */
@Composable
private fun EncabezadoPantallaCampo() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(AcentoCampo.copy(alpha = 0.22f))
                .border(1.dp, AcentoCampo.copy(alpha = 0.55f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Agriculture,
                contentDescription = "Campo",
                modifier = Modifier.size(22.dp),
                tint = AcentoCampo
            )
        }
        // Weight lets the text column take all width left after the 40 dp badge and the 10 dp gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Campo",
                modifier = Modifier.semantics { heading() },
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = "Entrar, segar, sembrar, calor y ábrego",
                color = Color.White.copy(alpha = 0.68f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
    TituloConAyuda(
        titulo = "Faenas del valle",
        explicacion = "Campo responde a faenas: entrar al prado, segar o ensilar, sembrar maíz de ensilado y si el ganado aguanta el calor. Los umbrales son heurística orientativa, no norma ni receta agronómica. Nulo no es cero.",
        icono = rememberVectorPainter(Icons.AutoMirrored.Outlined.HelpOutline),
        iconColor = AcentoCampo
    )
}

/**
 * Adds the livestock note under the cattle steps. The general line always shows, and the
 * water-and-shade line shows only for alert levels.
 */
@Composable
private fun FilaNotaManejoGanado(vacuno: LecturaEstresVacuno) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = "Latxa carranzana y ovino toleran mejor el ambiente seco pero acusan humedad alta con moscas",
            color = Color.White.copy(alpha = 0.78f),
            style = MaterialTheme.typography.bodySmall
        )
        val nivel = vacuno.estado
        // Both NORMAL and SIN_DATOS suppress the water-and-shade line, so missing data never
        // raises the warning.
        if (nivel != CattleStressLevel.NORMAL && nivel != CattleStressLevel.SIN_DATOS) {
            Text(
                text = "Aporte de agua limpia y sombra imprescindible en jornadas de aviso",
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFFFFCC80).copy(alpha = 0.9f),
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Round glyph beside a panel's status pill. AMBAR and GRIS share the Remove glyph and differ only
 * in tint and spoken description. Both when expressions list all four colours, so a new enum value
 * will not compile until it is mapped here.
 */
@Composable
private fun IconoObjetivo(objective: TrafficLightColor) {
    val icon: ImageVector = when (objective) {
        TrafficLightColor.VERDE -> Icons.Filled.Done
        TrafficLightColor.AMBAR -> Icons.Filled.Remove
        TrafficLightColor.ROJO -> Icons.Filled.Close
        TrafficLightColor.GRIS -> Icons.Filled.Remove
    }
    val color = objective.colorFor()
    Box(
        modifier = Modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.18f))
            .border(1.dp, color.copy(alpha = 0.5f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        val description = when (objective) {
            TrafficLightColor.VERDE -> "Favorable"
            TrafficLightColor.AMBAR -> "Justo"
            TrafficLightColor.ROJO -> "Desfavorable"
            TrafficLightColor.GRIS -> "Sin dato"
        }
        Icon(
            imageVector = icon,
            contentDescription = description,
            modifier = Modifier.size(16.dp),
            tint = color
        )
    }
}

/**
 * Step number in a 22 dp circle, tinted with the panel's colour so the number matches the pill.
 */
@Composable
private fun NumeroPasoPrado(paso: Int, objective: TrafficLightColor) {
    val color = objective.colorFor()
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.18f))
            .border(1.dp, color.copy(alpha = 0.5f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = paso.toString(),
            color = color,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Step 2 of the cattle card. The status word is "Fresco" only for VERDE, so AMBAR, ROJO and GRIS
 * all read "Sin alivio".
 */
@Composable
private fun PanelAlivioNocturno(nocturno: LecturaAlivioNocturno) {
    nocturno.color.colorFor()
    val objective = nocturno.color
    val estado = if (objective == TrafficLightColor.VERDE) "Fresco" else "Sin alivio"
    PanelFaenaPrado(
        paso = 2,
        title = "Alivio nocturno",
        estado = estado,
        objective = objective,
        narrativa = nocturno.frase,
        icon = Icons.Filled.Bedtime
    ) {
        // The metric card repeats the night sentence as its value under the "Noche" label, tinted
        // with the same colour.
        TarjetaMetricaPrado(
            icon = Icons.Filled.Bedtime,
            value = nocturno.frase,
            label = "Noche",
            objective = objective
        )
    }
}

/**
 * Unnumbered variant of the task panel. It has a stronger tint (10% fill and 40% border against 8%
 * and 32%) and 8 dp spacing, and it shows IconoObjetivo next to the pill. When ayuda is given, the
 * title becomes a help-enabled heading using the icon as its painter; otherwise a plain icon and
 * title are drawn.
 */
@Composable
private fun PanelFaenaCampo(
    title: String,
    estado: String,
    objective: TrafficLightColor,
    narrativa: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    ayuda: String? = null,
    content: @Composable () -> Unit
) {
    val color = objective.colorFor()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (ayuda != null) {
                        // These arguments are positional, so they must keep TituloConAyuda's
                        // parameter order.
                        TituloConAyuda(
                            title,
                            ayuda,
                            Modifier.weight(1f),
                            MaterialTheme.typography.labelMedium,
                            Color(0xFFFFCC80),
                            true,
                            rememberVectorPainter(icon),
                            AcentoCampo,
                            20f
                        )
                    } else {
                        Icon(
                            imageVector = icon,
                            contentDescription = title,
                            modifier = Modifier.size(20.dp),
                            tint = AcentoCampo
                        )
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFFFFCC80),
                            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold)
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconoObjetivo(objective)
                    PastillaEstado(estado, objective)
                }
            }
            Text(
                text = narrativa,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            content()
        }
    }
}

/**
 * Numbered step panel used by all three cards. The header row holds the step badge, the icon, the
 * title and the status pill. Below it come the bold narrative and then the caller's content. Every
 * colour comes from the objective, so a GRIS step looks muted throughout.
 */
@Composable
internal fun PanelFaenaPrado(
    paso: Int,
    title: String,
    estado: String,
    objective: TrafficLightColor,
    narrativa: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val color = objective.colorFor()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.08f))
            .border(1.dp, color.copy(alpha = 0.32f), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NumeroPasoPrado(paso, objective)
                    Icon(
                        imageVector = icon,
                        contentDescription = title,
                        modifier = Modifier.size(20.dp),
                        tint = AcentoCampo
                    )
                    // Weight lets a long title wrap inside the remaining width instead of pushing
                    // the pill off the row.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = Color.White.copy(alpha = 0.92f),
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
                PastillaEstado(estado, objective)
            }
            Text(
                text = narrativa,
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            content()
        }
    }
}

/**
 * Step 2 of the maize card. The title shows how many days went into the sum, and accumulatedGrados
 * is the value BloqueSiembra already unwrapped.
 */
@Composable
private fun PanelSumaTermica(
    termica: LecturaSumaTermica,
    accumulatedGrados: Double
) {
    PanelFaenaPrado(
        paso = 2,
        title = "Suma térmica (${termica.diasUsados} días)",
        estado = termica.etiqueta,
        objective = termica.color,
        narrativa = termica.frase,
        icon = Icons.Filled.Thermostat
    ) {
        // HeatSumContent receives both the reading and the unwrapped degree-days.
        HeatSumContent(termica, accumulatedGrados)
    }
}

/**
 * Entry point of the field screen. With completo present and no load in progress, it lays out the
 * header, the three cards and the sources footer. estadoSerie defaults to NoSeries, so the drought
 * row appears only when a caller passes a Ready series.
 */
@Composable
fun PantallaCampo(
    completo: TiempoValleCompleto?,
    cargando: Boolean,
    modifier: Modifier = Modifier,
    estadoSerie: LoadState = NoSeries
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        EncabezadoPantallaCampo()
        // The spinner shows only while loading and there is no dorrato yet. During a refresh
        // that already has data, the cards stay visible instead of flashing back to the spinner.
        if (cargando && completo?.dorrato == null) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White
            )
        } else if (completo != null) {
            val valle = completo.dorrato
            // Only the meadow card gets the series state, because the drought reading needs the
            // rain days.
            TarjetaPradoYSiega(valle, estadoSerie)
            TarjetaSiembraMaiz(valle)
            TarjetaGanadoYCalor(valle)
            PieFuentesInformacion(completo.fuentesInformacion)
        } else {
            SuperficieCristal(
                cornerRadius = 22.dp,
                padding = 16.dp,
                color = ChartColors.glassSurface,
                borderColor = Color.White.copy(alpha = 0.3f)
            ) {
                Text(
                    text = "Sin datos del valle",
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Trailing space keeps the last card clear of the bottom edge when scrolled to the end.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Collapsed cattle card. A ROJO stress reading turns the border red at 55% and 1.5 dp, and any
 * other colour keeps the 1 dp white border. The summary uses etiqueta, or the sentence when
 * etiqueta is blank.
 */
@Composable
private fun TarjetaGanadoYCalor(valle: DorratoValle) {
    val estresVacuno = valle.estresVacuno
    val critica = estresVacuno.color == TrafficLightColor.ROJO
    val colorCritico = TrafficLightColor.ROJO.colorFor()
    val estadoTexto = if (estresVacuno.etiqueta.isBlank()) estresVacuno.frase else estresVacuno.etiqueta
    SeccionColapsableCristal(
        titulo = "Confort térmico y ganado",
        resumen = estadoTexto,
        expanded = false,
        icono = Icons.Filled.Pets,
        tint = AcentoCampo,
        backgroundColor = ChartColors.glassSurface,
        borderColor = if (critica) colorCritico.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.3f),
        grosor = if (critica) 1.5.dp else 1.dp,
        ayuda = "Índice temperatura-humedad NRC 1971: 68 aviso, 72 estrés, 80 severo. Es de holstein en establo, no de latxa carranzana. No predice litros. Noche ≥ 20 °C: sin alivio (extrapolación)."
    ) {
        BloqueGanado(vacuno = estresVacuno, nocturno = valle.alivioNocturno)
    }
}

/**
 * Metric tile with icon, value and label. With an objective, the icon and value take its colour
 * over a 12% fill and 38% border. Without one, it falls back to neutral white on dark. The label
 * is always dim white.
 */
@Composable
internal fun TarjetaMetricaPrado(
    icon: ImageVector,
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    objective: TrafficLightColor? = null
) {
    val color = objective?.let { it.colorFor() }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color?.copy(alpha = 0.12f) ?: Color.Black.copy(alpha = 0.22f))
            .border(
                width = 0.8.dp,
                color = color?.copy(alpha = 0.38f) ?: Color.White.copy(alpha = 0.14f),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = color ?: Color.White.copy(alpha = 0.72f)
            )
            Text(
                text = value,
                color = color ?: Color.White,
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = label,
                color = Color.White.copy(alpha = 0.62f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Collapsed meadow card. It builds the drought reading when the series is Ready, marks the card
 * critical when traffic or mowing is ROJO, and uses the most severe readable status as the
 * summary.
 */
@Composable
private fun TarjetaPradoYSiega(valle: DorratoValle, estadoSerie: LoadState) {
    val trafico = valle.trafico
    val listo = estadoSerie as? Ready
    // La sequía solo se evalúa cuando la serie de lluvia ya está cargada
    val sequiaCampo = if (listo != null) {
        // Soil moisture may be null here, and evaluarSequia receives it as given.
        val evaluacion = evaluarSequia(listo.series.days, trafico?.humedadSuelo0a7)
        val nivel = evaluacion.nivel
        val texto = when (nivel) {
            NivelSequia.HUMEDO -> "La vega lleva agua en la semana"
            NivelSequia.POCA_LLUVIA -> "Poca lluvia en 7 días"
            NivelSequia.SECO -> "Suelo seco y menos de 5 mm en 7 días"
            NivelSequia.SIN_DATOS -> "Serie de 7 días incompleta: no se fabrica sequía"
        }
        // Arguments are positional: state and colour from the level, the sentence chosen above,
        // then the rain total over 7 days.
        LecturaSequiaCampo(nivel.estado, nivel.color, texto, evaluacion.lluvia7Dias)
    } else {
        null
    }
    val ventana = valle.ventanaSiega
    // Safe calls make a missing reading compare unequal to ROJO, so absent data never marks the
    // card critical.
    val critica = trafico?.color == TrafficLightColor.ROJO || ventana?.color == TrafficLightColor.ROJO
    val colorCritico = TrafficLightColor.ROJO.colorFor()
    val hierbaObjective = trafico?.color
    // Falls back to frase only when etiqueta is null. A blank etiqueta passes through and is then
    // dropped by the isBlank check below.
    val hierbaText = trafico?.etiqueta ?: trafico?.frase
    val ventanaObjective = ventana?.color
    val ventanaText = ventana?.etiqueta ?: ventana?.frase

    // El resumen muestra la lectura con el semáforo más grave
    val primary = listOfNotNull(
        if (hierbaObjective != null && hierbaText != null && !hierbaText.isBlank()) {
            LecturaDestacada(hierbaObjective, hierbaText)
        } else {
            null
        },
        if (ventanaObjective != null && ventanaText != null && !ventanaText.isBlank()) {
            LecturaDestacada(ventanaObjective, ventanaText)
        } else {
            null
        }
    ).maxByOrNull { destacada ->
        when (destacada.color) {
            TrafficLightColor.VERDE -> 1
            TrafficLightColor.AMBAR -> 2
            TrafficLightColor.ROJO -> 3
            TrafficLightColor.GRIS -> 0
        }
    }
    val resumen = primary?.texto ?: ""

    SeccionColapsableCristal(
        titulo = "Prado, siega y ensilado",
        resumen = resumen,
        expanded = false,
        icono = Icons.Filled.Grass,
        tint = AcentoCampo,
        backgroundColor = ChartColors.glassSurface,
        borderColor = if (critica) colorCritico.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.3f),
        grosor = if (critica) 1.5.dp else 1.dp,
        ayuda = "Barro: 12 mm en 24 h o suelo ≥ 0,35 m³/m³. La ventana de siega mira lluvia futura: un hueco pinta gris. El ensilado manda si no caben tres días secos. No se mide la humedad del forraje."
    ) {
        PradoContent(hierba = trafico, ventana = ventana, sequiaCampo = sequiaCampo)
    }
}

/**
 * Card body: step 1 is meadow entry, step 2 is mow or silage, and the connector appears only when
 * both exist. The drought tile comes last, outside any numbered panel.
 */
@Composable
private fun PradoContent(
    hierba: LecturaTraficoPrado?,
    ventana: LecturaVentanaSiega?,
    sequiaCampo: LecturaSequiaCampo?
) {
    if (hierba != null) {
        PanelFaenaPrado(
            paso = 1,
            title = "Entrar al prado",
            estado = hierba.etiqueta,
            objective = hierba.color,
            narrativa = hierba.frase,
            icon = Icons.Filled.Grass
        ) {
            val humedad = hierba.humedadSuelo0a7
            // The moisture tile shows only with a reading, so missing moisture is never drawn as
            // zero.
            if (humedad != null) {
                TarjetaMetricaPrado(
                    icon = Icons.Filled.Grass,
                    value = "${WeatherFormat.formatOneDecimal(humedad)} m³/m³",
                    label = "Humedad del suelo",
                    objective = hierba.color
                )
            }
        }
    }
    if (ventana != null) {
        if (hierba != null) {
            ConectorPasosPrado()
        }
        // Empty content leaves this panel with just its header and narrative.
        PanelFaenaPrado(
            paso = 2,
            title = "Segar o ensilar",
            estado = ventana.etiqueta,
            objective = ventana.color,
            narrativa = ventana.frase,
            icon = Icons.Filled.Grass
        ) {}
    }
    if (sequiaCampo != null) {
        // No objective is passed, so this tile keeps neutral colours whatever level the drought
        // reading carries.
        TarjetaMetricaPrado(
            icon = Icons.Filled.Grass,
            value = sequiaCampo.frase,
            label = "Sequía (7 días)"
        )
    }
}

/**
 * Collapsed maize card. It is critical when sowing or the heat sum is ROJO, where a missing heat
 * sum counts as not critical. The summary uses etiqueta, or the sentence when etiqueta is blank.
 */
@Composable
private fun TarjetaSiembraMaiz(valle: DorratoValle) {
    val siembra = valle.maiz
    val termica = valle.sumaTermica
    val critica = siembra.color == TrafficLightColor.ROJO || termica?.color == TrafficLightColor.ROJO
    val colorCritico = TrafficLightColor.ROJO.colorFor()
    val maizEstadoTexto = if (siembra.etiqueta.isBlank()) siembra.frase else siembra.etiqueta
    SeccionColapsableCristal(
        titulo = "Maíz de ensilado y suelo",
        resumen = maizEstadoTexto,
        expanded = false,
        icono = Icons.Filled.Agriculture,
        tint = AcentoCampo,
        backgroundColor = ChartColors.glassSurface,
        borderColor = if (critica) colorCritico.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.3f),
        grosor = if (critica) 1.5.dp else 1.dp,
        ayuda = "Maíz de ensilado: siembra en primavera (abril a mediados de julio) con suelo ≥ 10–12 °C y campaña de picado para silo a finales de verano y otoño (agosto a noviembre). En cosecha se evalúa suelo firme para picadoras y remolques pesados, junto con ventana seca para pisar y tapar el silo. Los grados-día son la suma de la ventana, no una fecha fija de corte."
    ) {
        BloqueSiembra(
            maiz = siembra,
            termica = termica
        )
    }
}

/** The reading that leads a card's collapsed summary. */
private data class LecturaDestacada(val color: TrafficLightColor, val texto: String)

/** Soil temperature on the maize bar: 0 °C at the left end, 20 °C at the right. */
private object EscalaSuelo {
    /**
     * Linear map clamped to the bar. Example: 12 °C gives 0.6, while 25 °C clamps to 1.0 and −3 °C
     * clamps to 0.0.
     */
    fun fraccion(temperaturaC: Double): Float = (temperaturaC / 20.0).coerceIn(0.0, 1.0).toFloat()
}
