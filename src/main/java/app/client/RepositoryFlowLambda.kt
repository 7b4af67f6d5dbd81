package app.client

import app.network.FetchDailyStreamCoroutine
import app.network.FetchStreamCoroutine
import app.network.WeatherClient
import app.weather.IsoDateTimes
import app.weather2.LoadRequest
import app.weather2.TimeSnapshot
import eus.ordunte.core.database.dao.ClimaDao
import eus.ordunte.core.database.dao.MareasDao
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import eus.ordunte.core.model.TiempoValleCompleto

/** Contenidos de pequeñas piezas extraídas de funciones */
@Suppress("UNCHECKED_CAST")
class RepositoryFlowLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    /**
     * Runs through the WeatherClient receiver under the "hoy" tag. Calling it with a different
     * receiver type throws ClassCastException.
     */
    private suspend fun cargarHoy(
        fecha: LocalDate,
        etag: String,
    ): Any? {
        val fuente = receiver as WeatherClient
        return fuente.fetchVedas("hoy", FetchDailyStreamCoroutine(fuente, fecha, etag)::fetch)
    }

    /**
     * Same pattern as cargarHoy, under the "especies" tag.
     */
    private suspend fun cargarEspecies(
        etag: String,
        temporada: String,
    ): Any? {
        val fuente = receiver as WeatherClient
        return fuente.fetchVedas("especies", FetchStreamCoroutine(fuente, etag, temporada)::fetch)
    }

    override suspend fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> cargarHoy(p1 as LocalDate, p2 as String)
            1 -> cargarEspecies(p1 as String, p2 as String)
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                val estado = p2 as LoadRequest
                val repository = receiver as WeatherRepository
                // Modo local: combina clima, avisos, mareas y playa; modo visitante: usa las coordenadas
                val flujo: Flow<*> =
                    when (estado.territoryMode.ordinal) {
                        // The branch follows the enum's ordinal, so reordering territoryMode's
                        // constants changes which branch runs.
                        0 -> {
                            // The date is computed once, when the flow is built, so the tide query
                            // keeps this day until the flow is built again.
                            val fecha = LocalDate.now(IsoDateTimes.zone).toString()
                            val climaDao: ClimaDao = repository.climaDao
                            // The combined climate and alert flow becomes the first of the five
                            // inputs to the outer combination.
                            val clima = combinar(
                                arrayOf<Flow<*>>(
                                    climaDao.observarClimaActual(),
                                    climaDao.observarPronosticoHorario(),
                                    climaDao.observarPronosticoCuartoHora(),
                                    climaDao.observarPronosticoDiario(),
                                    repository.avisosDao.observarAvisos(),
                                ),
                                ClimaSnapshotAssembler(null),
                            )
                            val lecturaCerroja = climaDao.observarLecturaCerroja()
                            val mareasDao: MareasDao = repository.mareasDao
                            combinar(
                                arrayOf<Flow<*>>(
                                    clima,
                                    lecturaCerroja,
                                    mareasDao.observarMareasPorFecha(fecha),
                                    mareasDao.observarPartePlaya(),
                                    climaDao.observarDorratoCampo(),
                                ),
                                TiempoValleAssembler(repository, null),
                            )
                        }
                        1 -> {
                            // Throws IllegalArgumentException when visitor mode has no
                            // coordinates.
                            val coordenadas = requireNotNull(estado.coordinates) {
                                "Observar el modo visitante requiere coordenadas"
                            }
                            // Only a snapshot taken for these coordinates answers the request.
                            repository.fuenteVisitante.map { it?.takeIf { s -> s.coordenadas == coordenadas }?.tiempo }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                // estado travels with the collector, so every emission is handled together with
                // the state that chose the flow.
                flujo.collect { collector.emit(TimeSnapshot(estado, it as TiempoValleCompleto?)) }
            }
            3 -> {
                val collector = p1 as FlowCollector<Any?>
                // The receiver must be a one-argument suspend function; its result is emitted as
                // is.
                collector.emit((receiver as suspend (Any?) -> Any?).invoke(p2))
            }
            4 -> {
                val collector = p1 as FlowCollector<Any?>
                // An array shorter than three elements throws ArrayIndexOutOfBoundsException.
                val values = p2 as Array<Any?>
                // Transforma los tres últimos valores combinados y emite el resultado
                collector.emit(
                    (receiver as suspend (Any?, Any?, Any?) -> Any?).invoke(values[0], values[1], values[2]),
                )
            }
            else -> {
                val collector = p1 as FlowCollector<Any?>
                // Needs at least five elements; any beyond the fifth are ignored.
                val values = p2 as Array<Any?>
                // Transforma los cinco últimos valores combinados y emite el resultado
                collector.emit(
                    (receiver as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?).invoke(
                        values[0],
                        values[1],
                        values[2],
                        values[3],
                        values[4],
                    ),
                )
            }
        }
}

/**
 * combine over the given flows: each new set of latest values goes through the compiled
 * five-argument [transform] (kind 5 of [RepositoryFlowLambda]) and its result is emitted.
 */
private fun combinar(flows: Array<Flow<*>>, transform: Any): Flow<Any?> =
    combineTransform(*(flows as Array<Flow<Any?>>)) { values -> RepositoryFlowLambda(transform, 5).invoke(this, values) }
