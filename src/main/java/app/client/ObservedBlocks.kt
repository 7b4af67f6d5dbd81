package app.client

import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import eus.ordunte.core.database.entity.PronosticoHorarioEntity

/** Bloques temporales de observación seleccionados para una fuente concreta. */
data class BloquesObservados(
    val actual: ClimaActualEntity?,
    val horas: List<PronosticoHorarioEntity>,
    val cuartos: List<PronosticoCuartoHoraEntity>,
    val dias: List<PronosticoDiarioEntity>,
    val avisos: List<AvisoMeteorologicoEntity>,
)
