package app.client

import E3.ZonaHoraria
import eus.ordunte.core.database.dao.ClimaDao
import eus.ordunte.core.database.dao.MareasDao
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Contenidos de pequeñas piezas extraídas de funciones */
@Suppress("UNCHECKED_CAST")
class RepositoryFlowLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    /**
     * Runs through the FuenteDatos receiver under the "hoy" tag. Calling it with a different
     * receiver type throws ClassCastException.
     */
    private suspend fun cargarHoy(
        fecha: LocalDate,
        cola: String,
    ): Any? {
        val fuente = receiver as G3.FuenteDatos
        return fuente.ejecutar("hoy", G3.CargaHoyLambda(fuente, fecha, cola, null))
    }

    /**
     * Same pattern as cargarHoy, under the "especies" tag.
     */
    private suspend fun cargarEspecies(
        tipo: String,
        ruta: String,
    ): Any? {
        val fuente = receiver as G3.FuenteDatos
        return fuente.ejecutar("especies", G3.CargaEspeciesLambda(fuente, tipo, ruta, null))
    }

    override suspend fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> cargarHoy(p1 as LocalDate, p2 as String)
            1 -> cargarEspecies(p1 as String, p2 as String)
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                val estado = p2 as R3.EstadoTerritorio
                val repository = (receiver as R3.ObservadorTerritorio).repository
                // Modo local: combina clima, avisos, mareas y playa; modo visitante: usa las coordenadas
                val flujo: Flow<*> =
                    when (estado.modoTerritorio.ordinal) {
                        // The branch follows the enum's ordinal, so reordering modoTerritorio's
                        // constants changes which branch runs.
                        0 -> {
                            // The date is computed once, when the flow is built, so the tide query
                            // keeps this day until the flow is built again.
                            val fecha = LocalDate.now(ZonaHoraria.ZONA).toString()
                            val climaDao: ClimaDao = repository.climaDao
                            // The combined climate and alert flow becomes the first of the five
                            // inputs to the outer MergedFlow.
                            val clima = MergedFlow(
                                3,
                                arrayOf<Flow<*>>(
                                    climaDao.observarClimaActual(),
                                    climaDao.observarPronosticoHorario(),
                                    climaDao.observarPronosticoCuartoHora(),
                                    climaDao.observarPronosticoDiario(),
                                    repository.avisosDao.observarAvisos(),
                                ),
                                CombinarClima(null),
                            )
                            val lecturaCerroja = climaDao.observarLecturaCerroja()
                            val mareasDao: MareasDao = repository.mareasDao
                            MergedFlow(
                                3,
                                arrayOf<Flow<*>>(
                                    clima,
                                    lecturaCerroja,
                                    mareasDao.observarMareasPorFecha(fecha),
                                    mareasDao.observarPartePlaya(),
                                    climaDao.observarDorratoCampo(),
                                ),
                                CombinarTerritorio(repository, null),
                            )
                        }
                        1 -> {
                            // Throws IllegalArgumentException when visitor mode has no
                            // coordinates.
                            val coordenadas = requireNotNull(estado.coordenadas) {
                                "Observar el modo visitante requiere coordenadas"
                            }
                            MergedFlow(0, repository.fuenteVisitante, coordenadas)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                // estado travels with the collector, so every emission is handled together with
                // the state that chose the flow.
                flujo.collect(MergedCollector(2, collector, estado))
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
