package app.weather

import eus.ordunte.core.model.FotoDelValle
import eus.ordunte.core.model.FraseDelValle
import java.time.LocalDate

/** Foto y frase del Valle para una fecha. */
data class RetazoDelDia(
    val fecha: LocalDate,
    val foto: FotoDelValle?,
    val frase: FraseDelValle?,
)
