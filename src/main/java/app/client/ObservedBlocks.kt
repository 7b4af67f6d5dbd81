package app.client

import eus.ordunte.core.database.entity.ClimaActualEntity

/** Bloques temporales de observación seleccionados para una fuente concreta. */
data class BloquesObservados(
    val actual: ClimaActualEntity?,
    val horas: List<HorasEntity>,
    val cuartos: List<CuartosEntity>,
    val dias: List<DiasEntity>,
    val avisos: List<AvisosHinttEntity>,
)
