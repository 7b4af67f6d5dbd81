package eus.ordunte.core.database.dao

import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.DorratoCampoEntity
import eus.ordunte.core.database.entity.LecturaCerrojaEntity
import eus.ordunte.core.database.entity.PronosticoCuartoHoraEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import eus.ordunte.core.database.entity.PronosticoHorarioEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data comes in pairs: an observar method returns a Flow, and an obtener...Directo method is a
 * suspend function.
 */
interface ClimaDao {
    suspend fun borrarLecturaCerroja()

    suspend fun limpiarPronosticoCuartoHora()

    suspend fun limpiarPronosticoDiario()

    suspend fun limpiarPronosticoHorario()

    fun observarPronosticoDiario(): Flow<List<PronosticoDiarioEntity>>

    fun observarPronosticoHorario(): Flow<List<PronosticoHorarioEntity>>

    fun observarDorratoCampo(): Flow<DorratoCampoEntity?>

    /**
     * ClimaActual, DorratoCampo and LecturaCerroja each insert a single entity, while the
     * forecasts insert lists.
     */
    suspend fun insertarClimaActual(climaActualEntity: ClimaActualEntity)

    suspend fun insertarLecturaCerroja(lecturaCerrojaEntity: LecturaCerrojaEntity)

    suspend fun obtenerClimaActualDirecto(): ClimaActualEntity?

    fun observarClimaActual(): Flow<ClimaActualEntity?>

    fun observarPronosticoCuartoHora(): Flow<List<PronosticoCuartoHoraEntity>>

    suspend fun insertarCuartosHora(cuartosHora: List<PronosticoCuartoHoraEntity>)

    suspend fun insertarDias(dias: List<PronosticoDiarioEntity>)

    suspend fun obtenerPronosticoDiarioDirecto(): List<PronosticoDiarioEntity>

    suspend fun obtenerPronosticoHorarioDirecto(): List<PronosticoHorarioEntity>

    /**
     * Takes the current conditions and all three forecast lists together, whereas the insertar
     * methods each take only one of them. Run in one transaction by the implementation.
     */
    suspend fun reemplazarPronosticoCompleto(
        climaActualEntity: ClimaActualEntity,
        horas: List<PronosticoHorarioEntity>,
        cuartosHora: List<PronosticoCuartoHoraEntity>,
        dias: List<PronosticoDiarioEntity>
    ) {
        insertarClimaActual(climaActualEntity)
        limpiarPronosticoHorario()
        limpiarPronosticoCuartoHora()
        limpiarPronosticoDiario()
        insertarHoras(horas)
        insertarCuartosHora(cuartosHora)
        insertarDias(dias)
    }

    suspend fun obtenerDorratoCampoDirecto(): DorratoCampoEntity?

    suspend fun insertarDorratoCampo(dorratoCampoEntity: DorratoCampoEntity)

    suspend fun insertarHoras(horas: List<PronosticoHorarioEntity>)

    fun observarLecturaCerroja(): Flow<LecturaCerrojaEntity?>

    suspend fun obtenerLecturaCerrojaDirecto(): LecturaCerrojaEntity?
}
