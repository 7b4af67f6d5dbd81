/*
 * Shows a cattle heat-stress reading as a level bar when it has an index, then a
 * ventilation-and-water card at the three warning levels. The bar fill, the three tick marks and
 * the rounded number all come from the same index, and getScoreFraction places the fill and the
 * ticks on one scale, so they line up.
 */
package app.weather.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pets
import app.help.BarraNivelCampo
import app.weather.CattleStressLevel
import app.weather.TrafficLightColor
import eus.ordunte.core.model.LecturaEstresVacuno
import java.util.Locale
import kotlin.math.roundToInt

@Composable
internal fun HeatIndexWarning(reading: LecturaEstresVacuno) {
    // A null indice skips only the bar; the card below depends on estado alone and can still
    // appear.
    reading.indice?.let { heatIndex ->
        val heatIndexDouble = heatIndex.toDouble()
        val heatIndexFraction = getScoreFraction(heatIndexDouble)
        // roundToInt rounds halves up, so 71.5 shows as "72".
        val heatIndexInt = heatIndexDouble.roundToInt().toString()
        BarraNivelCampo(
            etiqueta = "Índice de calor",
            fraccion = heatIndexFraction,
            palabra = reading.etiqueta.lowercase(Locale.ROOT),
            color = reading.color,
            detalle = heatIndexInt,
            marcas = listOf(
                getScoreFraction(68.0),
                getScoreFraction(72.0),
                getScoreFraction(80.0)
            ),
            textoIzquierda = "confort",
            textoDerecha = "estrés"
        )
    }

    when (reading.estado) {
        CattleStressLevel.AVISO,
        CattleStressLevel.ESTRES,
        CattleStressLevel.SEVERO -> {
            TarjetaMetricaPrado(
                icon = Icons.Filled.Pets,
                value = "Vigilar",
                label = "Ventilación y bebederos",
                objective = TrafficLightColor.AMBAR
            )
        }
        else -> {}
    }
}

/**
 * Temperature-humidity index on the bar: 56 at the left end, 88 at the right, so 72 (estrés) falls
 * on the track's amber dot at the middle and 80 (severo) near its red dot.
 */
private fun getScoreFraction(thi: Double): Float = ((thi - 56.0) / 32.0).coerceIn(0.0, 1.0).toFloat()
