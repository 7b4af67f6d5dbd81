/*
 * Builds the valley "today" block: it decodes three JSON asset lists, picks the records, photo and
 * phrase that apply to a date, and turns the records into ordered message cards.
 * BloqueInfoDelValle holds the decoded lists and the derived values in remembered state. It passes
 * the cards, a one-line collapsed text, a photo/phrase summary and a shared expanded flag to
 * TodayPanel inside SuperficieCristal. buildMessages depends only on its arguments. The other
 * composables draw one card with a show-more toggle, a full-width photo with a text fallback and
 * gradient, the phrase with its author, and a ridge-line separator.
 */
package app.weather.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.WeatherClient
import app.weather.DailyMessages
import app.weather.DailySnippet
import app.weather.FullMoonPhase
import app.weather.MessageCard
import app.weather.MoonPhase2
import app.weather.IsoDateTimes
import app.weather.registrosJson
import app.weather.retazosJson
import app.weather.WeatherMapper.toInfoRecord
import app.help.SuperficieCristal
import app.weather.ui.theme.FondoFoto
import app.weather.ui.theme.SombraFoto
import app.weather.ui.theme.TextoClaro
import app.weather.util.pickForDate
import coil.compose.AsyncImage
import coil.request.ImageRequest
import eus.ordunte.core.model.FotoDelValle
import eus.ordunte.core.model.FraseDelValle
import eus.ordunte.core.model.RegistroInfo
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import kotlinx.serialization.builtins.ListSerializer

// Recados del día: registros que caen en la fecha, agrupados y convertidos en tarjetas
private fun buildMessages(
    registros: List<RegistroInfo>,
    faseActual: MoonPhase2,
    fecha: LocalDate
): List<MessageCard> {
    // Zero padding keeps "MMDD" at four digits so string comparison orders days within a year; for
    // example, day 5 of month 3 gives "0305". Ranges where fInicio is later than fFin,
    // such as ones crossing the year end, never match.
    val mmdd = "%02d%02d".format(fecha.monthValue, fecha.dayOfMonth)
    // Semana del mes, día de la semana y mes
    val claveSemanal = "%02d_%02d_%02d".format(
        (fecha.dayOfMonth - 1) / 7 + 1,
        fecha.dayOfWeek.value,
        fecha.monthValue
    )
    // A record matches the day in one of three ways: an exact MMDD start with no end, an inclusive
    // MMDD range, or a weekly key. The weekly key is the week of the month, then the ISO weekday
    // (Monday is 1), then the month. For example, Monday the 17th of month 3 gives (17-1)/7+1 = 3,
    // so the key is "03_01_03".
    val delDia = registros.filter { registro ->
        val desde = registro.fInicio
        val hasta = registro.fFin
        // An exact-day match applies only when there is no end date. A record with both dates is
        // handled by enRango, and one with neither can match only through fSemana.
        val diaExacto = desde == mmdd && hasta.isNullOrBlank()
        // Both bounds are inclusive and compared as strings, so a record with "0301" to "0310"
        // matches "0305" and also "0310" itself.
        val enRango = !desde.isNullOrBlank() && !hasta.isNullOrBlank() && mmdd >= desde && mmdd <= hasta
        val patron = registro.fSemana
        // The pattern must equal the key character for character, zero padding included; "3_1_3"
        // would never match.
        val semanal = !patron.isNullOrBlank() && patron == claveSemanal
        diaExacto || enRango || semanal
    }
    // Each filter needs a specific tipo/subtipo pair, and the pairs don't overlap, so a record
    // lands in at most one group. Records with any other pair are dropped. These groups only
    // receive records that already matched the date.
    val fiestasBarrios = delDia.filter { it.tipo == "fiesta" && it.subtipo == "barrios" }
    val fiestasOtras = delDia.filter { it.tipo == "fiesta" && it.subtipo == "otros" }
    val efemerides = delDia.filter { it.tipo == "efemeride" && it.subtipo == "otros" }
    val nacimientos = delDia.filter { it.tipo == "nacimiento" && it.subtipo == "ilustres" }
    val fallecimientos = delDia.filter { it.tipo == "fallecimiento" && it.subtipo == "ilustres" }

    // Palabra o frase del día: rota sobre todos los registros según el día
    val palabras = registros
        .filter { (it.tipo == "palabra" || it.tipo == "frase") && it.subtipo == "otros" }
        .sortedBy { it.id }
    // The rotation draws from every word or phrase record, not only those matching the date.
    // Sorting by id keeps the pick independent of file order. With 5 entries and epoch day 20002,
    // 20002 mod 5 = 2 picks the third entry. Kotlin's mod takes the sign of the divisor, so days
    // before 1970 still give a valid index.
    val palabraDelDia = if (palabras.isEmpty()) {
        null
    } else {
        palabras[fecha.toEpochDay().mod(palabras.size.toLong()).toInt()]
    }

    // Pruning cards appear only when the phase is the FullMoonPhase singleton and the month is
    // January or February. They are then drawn from all records, whatever their dates.
    val esFaseDePoda = faseActual == FullMoonPhase.INSTANCE
    val esMesDePoda = fecha.monthValue == 1 || fecha.monthValue == 2
    val poda = if (esFaseDePoda && esMesDePoda) {
        registros.filter { it.tipo == "estacional" && it.subtipo == "poda" }
    } else {
        emptyList()
    }

    // The order of these calls fixes the card order: neighbourhood fiestas, other fiestas,
    // anniversaries, births, deaths, the word or phrase, then pruning. Only the word or phrase
    // card is converted with true.
    return buildList {
        addAll(fiestasBarrios.map { it.toInfoRecord(false) })
        addAll(fiestasOtras.map { it.toInfoRecord(false) })
        addAll(efemerides.map { it.toInfoRecord(false) })
        addAll(nacimientos.map { it.toInfoRecord(false) })
        addAll(fallecimientos.map { it.toInfoRecord(false) })
        if (palabraDelDia != null) add(palabraDelDia.toInfoRecord(true))
        addAll(poda.map { it.toInfoRecord(false) })
    }
}

/**
 * The date default is evaluated on each call without an explicit date, so the block moves to the
 * next day when it recomposes after midnight in IsoDateTimes.zone.
 */
@Composable
fun BloqueInfoDelValle(
    faseActual: MoonPhase2,
    modifier: Modifier = Modifier,
    date: LocalDate = LocalDate.now(IsoDateTimes.zone)
){
    val context = LocalContext.current

    // With no keys, each asset is read and decoded once while this composable stays in
    // composition. A missing file or invalid JSON throws during composition, because nothing here
    // catches it.
    val registros = remember {
        val texto = context.assets.open("info_registros.json").bufferedReader().use { it.readText() }
        registrosJson.decodeFromString(ListSerializer(RegistroInfo.serializer()), texto)
    }
    val fotosValle = remember {
        val texto = context.assets.open("retazos_fotos.json").bufferedReader().use { it.readText() }
        retazosJson.decodeFromString(ListSerializer(FotoDelValle.serializer()), texto)
    }
    val frasesValle = remember {
        val texto = context.assets.open("retazos_frases.json").bufferedReader().use { it.readText() }
        retazosJson.decodeFromString(ListSerializer(FraseDelValle.serializer()), texto)
    }

    // registros keeps the same reference from its remember, so in practice the cards are rebuilt
    // only when the date or the moon phase changes.
    val daily = remember(date, faseActual, registros) {
        DailyMessages(date, buildMessages(registros, faseActual, date))
    }

    // ===== Snippet diario (foto + frase) =====
    val dailySnippet = remember(date, fotosValle, frasesValle) {
        // Photos are sorted by folder, then by file name, so the photo chosen for a date doesn't
        // depend on the order of entries in the asset. Phrases are passed in file order.
        val foto = pickForDate(date, fotosValle.sortedWith(compareBy({ it.carpeta }, { it.archivo })))
        val frase = pickForDate(date, frasesValle)
        DailySnippet(date = date, photo = foto, phrase = frase)
    }

    // Texto colapsado: título de la foto + recado destacado
    val collapsedText = remember(dailySnippet.photo, daily.cards) {
        // The collapsed line prefers a dictionary or sayings card, else the first card, and uses
        // its value or else its label. A photo title T and a card value V give "T · V". With
        // neither, it shows "Sin recados para hoy".
        val tituloFoto = dailySnippet.photo?.titulo?.takeIf { it.isNotBlank() }
        val tarjeta = daily.cards.firstOrNull {
            it.typeLabel == "Diccionario Carranzano" || it.typeLabel == "Dichos Carranzanos"
        } ?: daily.cards.firstOrNull()
        val fraseUno = tarjeta?.let {
            it.value.takeIf { v -> v.isNotBlank() } ?: it.typeLabel.takeIf { v -> v.isNotBlank() }
        }
        listOfNotNull(tituloFoto, fraseUno)
            .joinToString(" · ")
            .ifBlank { "Sin recados para hoy" }
    }

    // The state object itself goes to TodayPanel so the panel can read and flip it. Plain remember
    // means it returns to collapsed when this block leaves composition.
    val expanded = remember { mutableStateOf(false) }

    // This is not remembered, so it is rebuilt on every recomposition. Photo title T, phrase F and
    // author A give "Foto: T. F. A". Without an author the phrase part is just "F".
    val resumen = buildList {
        dailySnippet.photo?.let { foto ->
            if (foto.titulo.isNotBlank()) add("Foto: " + foto.titulo)
        }
        dailySnippet.phrase?.let { ph ->
            if (ph.frase.isNotBlank()) {
                add(if (ph.autor.isNotBlank()) "${ph.frase}. ${ph.autor}" else ph.frase)
            }
        }
    }.joinToString(". ")

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Top
    ) {
        SuperficieCristal(cornerRadius = 22.dp, padding = 0.dp) {
            TodayPanel(expanded, collapsedText, resumen, daily, dailySnippet)
        }
    }
}

@Composable
internal fun ContenidoRecadoValle(card: MessageCard, modifier: Modifier = Modifier) {
    // Keyed on card.code, so a different card drawn in the same slot starts collapsed instead of
    // inheriting the toggle.
    var expanded by remember(card.code) { mutableStateOf(false) }
    // The long text replaces the short one only while expanded. A blank long description always
    // falls back to the short one.
    val textToShow = if (expanded && card.longDescription.isNotBlank()) {
        card.longDescription
    } else {
        card.shortDescription
    }
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = card.typeLabel,
            color = Color.White.copy(alpha = 0.62f),
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.Serif,
                letterSpacing = 0.6.sp
            )
        )
        if (card.value.isNotBlank()) {
            Text(
                text = card.value,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Serif,
                    lineHeight = 22.sp
                )
            )
        }
        if (textToShow.isNotBlank()) {
            Text(
                text = textToShow,
                modifier = Modifier.padding(top = 6.dp),
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (card.others.isNotBlank()) {
            Text(
                text = card.others,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White.copy(alpha = 0.62f),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The toggle appears only when there is a long description to switch to, which matches the
        // condition above.
        if (card.longDescription.isNotBlank()) {
            Text(
                text = if (expanded) "Ver menos" else "Ver más",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { expanded = !expanded },
                color = TextoClaro.copy(alpha = 0.92f),
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

@Composable
internal fun FotoASangreDelValle(valle: FotoDelValle?, modifier: Modifier = Modifier) {
    // The fallback starts on when there is no photo. Keying on file and folder resets an earlier
    // load error when another photo arrives.
    var showFallback by remember(valle?.archivo, valle?.carpeta) { mutableStateOf(valle == null) }
    val title = valle?.titulo ?: ""
    val caption = valle?.credito ?: ""
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(FondoFoto.copy(alpha = 0.72f))
    ) {
        if (valle != null && !showFallback) {
            val context = LocalContext.current
            val base = "https://media.example/pics/"
            // URLEncoder uses form encoding, which turns spaces into "+". Replacing them makes the
            // name fit a URL path, so "a b.jpg" becomes "a%20b.jpg".
            val encName = URLEncoder.encode(valle.archivo, StandardCharsets.UTF_8).replace("+", "%20")
            val url = base + valle.carpeta + "/" + encName
            // onError sets showFallback, which removes this image on the next recomposition and
            // shows the "Sin imagen" text instead.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(WeatherClient.hostUrl(url))
                    .crossfade(false)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onError = { showFallback = true }  // fichero no existe → neutro
            )
        }
        // Box stacks children in call order, so the gradient and the captions drawn after this are
        // painted over the fallback text or the image.
        if (showFallback) {
            Text(
                text = "Sin imagen",
                modifier = Modifier.align(Alignment.Center),
                color = TextoClaro.copy(alpha = 0.88f),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Serif
                )
            )
        }
        // Degradado inferior para que el texto se lea sobre la foto
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.42f to Color.Transparent,
                        1f to SombraFoto.copy(alpha = 0.82f)
                    )
                )
        )
        // The captions sit at the bottom, where the gradient goes from transparent at 42% of the
        // height to a dark shade at the bottom edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.Serif,
                        letterSpacing = (-0.3).sp,
                        lineHeight = 26.sp
                    )
                )
            }
            if (caption.isNotBlank()) {
                Text(
                    text = caption,
                    modifier = Modifier.padding(top = 3.dp),
                    color = TextoClaro.copy(alpha = 0.88f),
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.Normal,
                        fontStyle = FontStyle.Italic,
                        fontFamily = FontFamily.Serif
                    )
                )
            }
        }
    }
}

@Composable
internal fun FraseDelValleHoy(valle: FraseDelValle?, modifier: Modifier = Modifier) {
    // Returns before emitting any layout, so a missing or blank phrase takes up no space at all.
    if (valle == null || valle.frase.isBlank()) return
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = valle.frase,
            color = TextoClaro,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Serif,
                letterSpacing = 0.sp,
                lineHeight = 28.sp
            )
        )
        if (valle.autor.isNotBlank()) {
            Text(
                text = valle.autor,
                modifier = Modifier.padding(top = 8.dp),
                color = TextoClaro.copy(alpha = 0.72f),
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Serif,
                    letterSpacing = 0.4.sp
                )
            )
        }
    }
}

@Composable
internal fun SeparadorCordal(modifier: Modifier = Modifier) {
    // Every point is a fraction of the canvas size, so the ridge stretches with the width. On the
    // 20dp height, the y values from 0.2 to 0.8 place the peaks between 4dp and 16dp from the top.
    Canvas(modifier = modifier.fillMaxWidth().height(20.dp)) {
        // Silueta de cordal: línea quebrada de crestas a lo ancho
        val cresta = Path().apply {
            moveTo(0f, size.height * 0.8f)
            lineTo(size.width * 0.18f, size.height * 0.35f)
            lineTo(size.width * 0.32f, size.height * 0.6f)
            lineTo(size.width * 0.5f, size.height * 0.2f)
            lineTo(size.width * 0.68f, size.height * 0.55f)
            lineTo(size.width * 0.82f, size.height * 0.3f)
            lineTo(size.width, size.height * 0.8f)
        }
        // Drawn with a 1dp stroke and no fill, so only the crest line shows.
        drawPath(cresta, color = Color.White.copy(alpha = 0.35f), style = Stroke(width = 1.dp.toPx()))
    }
}
