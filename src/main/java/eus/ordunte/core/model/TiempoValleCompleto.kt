/*
 * Serializable snapshot that bundles current weather, hourly and weekly forecasts, active
 * warnings, beach prediction, sources and a sync instant into one object.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Quarter-hour forecasts and lecturaCerroja have defaults, so input that omits them decodes to an
 * empty list or null.
 */
@Serializable
data class TiempoValleCompleto(
    val actual: ClimaActual,
    val pronosticoHorario: List<PronosticoHora>,
    val pronosticoCuartoHora: List<PronosticoCuartoHora> = emptyList(),
    val pronosticoSemanal: List<PronosticoDia>,
    val avisosActivos: List<AvisoMeteorologico>,
    val dorrato: DorratoValle,
    val playaLaredo: PrediccionPlayaLaredo,
    val instanteSincronizacionEpoch: Long,
    val fuentesInformacion: List<String>,
    val lecturaCerroja: LecturaCerroja? = null
)
