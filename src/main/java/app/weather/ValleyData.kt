package app.weather

import app.client.KtorConfigBlock
import eus.ordunte.core.model.FotoDelValle
import eus.ordunte.core.model.FraseDelValle
import java.time.LocalDate
import kotlinx.serialization.json.Json

/** Reads the bundled info_registros.json. */
internal val registrosJson = Json { KtorConfigBlock(5)(this) }

/** Reads the bundled retazos_fotos.json and retazos_frases.json. */
internal val retazosJson = Json { KtorConfigBlock(6)(this) }

/** The valley's photo and phrase of the day. */
data class DailySnippet(val date: LocalDate, val photo: FotoDelValle?, val phrase: FraseDelValle?)
