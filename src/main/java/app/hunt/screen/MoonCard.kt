/*
 * Renders the moon card: a phase disc with the phase name and lit percentage, an optional
 * sky-position pill, a light bar, rise and set times, the next principal phase and an optional
 * cloud warning. Every value arrives already computed in MoonPhaseState, MoonTimes and the flags,
 * and the composable only decides which parts appear. It emits into the caller's column without
 * its own container, and anillo colors only the cloud warning band.
 */
package app.hunt.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.help.DiscoLunar
import app.help.PastillaEstado
import app.theme.ChartColors
import app.weather.MoonPhaseState
import app.weather.MoonTimes
import app.weather.TrafficLightColor

/**
 * moonAltitudeDeg and moonAboveHorizon default to null and false, so a caller that omits them
 * never gets the sky-position pill.
 */
@Composable
fun MoonCard(
    moonData: MoonPhaseState,
    moonTimes: MoonTimes,
    cloudCoverPct: Int?,
    moonCovered: Boolean,
    anillo: Color,
    moonAltitudeDeg: Float? = null,
    moonAboveHorizon: Boolean = false,
) {
    Spacer(Modifier.height(8.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // illuminatedFraction is narrowed to Float here and again for the light bar, and waxing is
        // passed to the disc unchanged.
        DiscoLunar(moonData.illuminatedFraction.toFloat(), moonData.waxing, size = 80.dp)

        Spacer(Modifier.width(16.dp))

        Column(modifier = Modifier.weight(1f)) {
            Text(
                moonData.phase.label(),
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Serif,
                    letterSpacing = (-0.3).sp,
                ),
            )
            Text(
                "${moonData.illuminationPercent()} % iluminada",
                style = MaterialTheme.typography.bodyMedium,
                color = ChartColors.moon.copy(alpha = 0.92f),
                modifier = Modifier.padding(top = 2.dp),
            )
            // The pill needs all three of rise, set and altitude. The altitude is never displayed
            // and only gates the pill, whose label and background come from moonAboveHorizon
            // alone.
            if (moonTimes.rise != null && moonTimes.set != null &&
                moonAltitudeDeg != null
            ) {
                Spacer(Modifier.height(8.dp))
                val estado = if (moonAboveHorizon) "EN EL CIELO" else "BAJO EL HORIZONTE"
                // The pill's key color is fixed to GRIS, and an explicit background is passed,
                // chosen between the moon and horizon chart colors.
                PastillaEstado(
                    estado,
                    TrafficLightColor.GRIS,
                    background = if (moonAboveHorizon) ChartColors.moon else ChartColors.horizon,
                )
            }
        }
    }

    BarraLuzLunar(moonData.illuminatedFraction.toFloat(), Modifier.padding(top = 12.dp))
    // The row is added only when at least one time formats to a non-null string, so a moon with
    // neither time leaves no empty gap.
    if (moonTimes.rise?.let { MoonTimes.formatTime(it) } != null ||
        moonTimes.set?.let { MoonTimes.formatTime(it) } != null
    ) {
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each cell is drawn only if its time formats. With weight(1f) on both, they split the
            // width evenly, and a lone cell takes the whole row.
            moonTimes.rise?.let { MoonTimes.formatTime(it) }?.let {
                CeldaHoraLuna("Sale", it, Modifier.weight(1f))
            }
            moonTimes.set?.let { MoonTimes.formatTime(it) }?.let {
                CeldaHoraLuna("Se pone", it, Modifier.weight(1f))
            }
        }
    }

    // The next-phase line is always shown, even when the rise and set row is absent.
    Text(
        "Siguiente: ${moonData.nextPrincipal.label()} · ${moonData.formattedDate()}",
        style = MaterialTheme.typography.labelSmall,
        color = Color.White.copy(alpha = 0.58f),
        modifier = Modifier.padding(top = 10.dp),
    )
    // Aviso de nubosidad con una franja del color de la tarjeta a la izquierda.
    cloudCoverPct?.let { cobertura ->
        val aviso = if (moonCovered) {
            "Cielo tapado ($cobertura %): la luna no alumbra la espera."
        } else {
            "Nubosidad $cobertura %: no tapa la luna."
        }
        // The wording depends only on moonCovered and not on the percentage, which is just quoted
        // in the text.
        val forma = RoundedCornerShape(12.dp)
        Spacer(Modifier.height(12.dp))
        // IntrinsicSize.Min gives the row the text's height, which the 4 dp stripe then fills
        // through fillMaxHeight. Clipping before the background and border keeps both inside the
        // 12 dp rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clip(forma)
                .background(anillo.copy(alpha = 0.16f))
                .border(1.5.dp, anillo.copy(alpha = 0.55f), forma),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.width(4.dp).fillMaxHeight().background(anillo))
            // weight(1f) gives the message all the width after the stripe, so it wraps inside the
            // band.
            Text(
                aviso,
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 10.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
