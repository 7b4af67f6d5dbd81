/*
 * Renders the dog's scent-conditions card from one LecturaAireDePerro reading: an avatar in a
 * ring, a status pill with the reading's phrase, a humidity label and bar, and optional dew and
 * wind lines. The composable emits its pieces straight into the caller's layout without wrapping
 * them, so the caller's column decides how they stack. The anillo color ties the parts together,
 * tinting the avatar ring, filling the bar and coloring the wind line, while claveColor reaches
 * only the pill.
 */
package app.hunt.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.help.PastillaEstado
import app.weather.TrafficLightColor
import eus.ordunte.core.model.LecturaAireDePerro
import kotlin.math.roundToInt

@Composable
internal fun DogAirCard(lectura: LecturaAireDePerro, humedadActualPct: Double?, claveColor: TrafficLightColor, anillo: Color) {
    Spacer(Modifier.height(8.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The circle is tinted with anillo at 20% fill and 50% border, so the image sits inside a
        // faint ring of the card's color.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(anillo.copy(alpha = 0.2f))
                .border(1.dp, anillo.copy(alpha = 0.5f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(2131165333),
                contentDescription = "Setter irlandés",
                modifier = Modifier.fillMaxSize().padding(6.dp),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the 56 dp avatar and the 12 dp
        // gap, so a long phrase wraps instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            // The pill shows the form of the phrase returned by resumirFrase, while the full
            // phrase follows below it.
            PastillaEstado(resumirFrase(lectura.frase), claveColor)
            Spacer(Modifier.height(6.dp))
            Text(
                lectura.frase,
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    Spacer(Modifier.height(12.dp))
    Text(
        "Humedad ${lectura.humedadPct} %",
        style = MaterialTheme.typography.bodySmall,
        color = Color.White.copy(alpha = 0.75f),
    )
    Spacer(Modifier.height(4.dp))
    // Barra de humedad
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(Color.White.copy(alpha = 0.12f)),
    ) {
        // The fill fraction is humedadPct / 100 clamped to 0.06..1, so 40 fills 40% of the track,
        // 3 is raised to 6% so a sliver stays visible, and 130 is capped at full width.
        Box(
            Modifier
                .fillMaxWidth((lectura.humedadPct / 100f).coerceIn(0.06f, 1f))
                .fillMaxHeight()
                .background(anillo),
        )
    }
    // This line appears only when the caller passes humedadActualPct, printed with one decimal in
    // the default locale's format, so 2.36 shows as 2.4 (or 2,4 in a comma locale).
    if (humedadActualPct != null) {
        Spacer(Modifier.height(8.dp))
        Text(
            "Rocío a ${"%.1f".format(humedadActualPct)} °C de la temperatura",
            style = MaterialTheme.typography.bodySmall,
            color = Color.White.copy(alpha = 0.72f),
        )
    }
    // La velocidad del viento solo se muestra con la frase de viento.
    if (lectura.frase == "El viento barre el rastro") {
        Spacer(Modifier.height(4.dp))
        // The test above is exact string equality, so any change to that phrase's wording hides
        // this line; roundToInt shows 12.5 km/h as 13 and 12.4 as 12.
        Text(
            "Viento ${lectura.vientoKmH.roundToInt()} km/h",
            style = MaterialTheme.typography.bodySmall,
            color = anillo,
        )
    }
}
