package app.weather.ui

import androidx.compose.runtime.Composable
import app.help.BarraNivelCampo
import app.icons.iconoAccion
import app.weather.CattleStressLevel
import app.weather.TrafficLightColor
import eus.ordunte.core.model.LecturaEstresVacuno
import java.util.Locale

@Composable
private fun HeatIndexWarning(reading: LecturaEstresVacuno) {
    // No bar is drawn when the reading has no index. The card below depends only on estado.
    reading.indice?.let { heatIndex ->
        val heatIndexDouble = heatIndex.toDouble()
        val heatIndexFraction = getScoreFraction(heatIndexDouble)
        val heatIndexInt = heatIndexDouble.roundDoubleToInt().toString()
        // The markers at 68, 72 and 80 use the same getScoreFraction scale as the value.
        // Locale.ROOT keeps the lowercased label the same whatever the device locale.
        BarraNivelCampo(
            titulo = "Índice de calor",
            fraccion = heatIndexFraction,
            etiquetaNivel = reading.etiqueta.lowercase(Locale.ROOT),
            colorNivel = reading.color,
            valorEtiqueta = heatIndexInt,
            marcadores = listOf(
                getScoreFraction(68.0),
                getScoreFraction(72.0),
                getScoreFraction(80.0)
            ),
            etiquetaInicio = "confort",
            etiquetaFin = "estrés"
        )
    }

    // Only AVISO, ESTRES and SEVERO show the card; other states add nothing.
    when (reading.estado) {
        CattleStressLevel.AVISO,
        CattleStressLevel.ESTRES,
        CattleStressLevel.SEVERO -> {
            renderTarjetaGanadoYCalor(
                accion = iconoAccion,
                titulo = "Vigilar",
                detalle = "Ventilación y bebederos",
                color = TrafficLightColor.AMBAR
            )
        }
        else -> {}
    }
}
