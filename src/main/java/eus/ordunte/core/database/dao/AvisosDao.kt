package eus.ordunte.core.database.dao

import eus.ordunte.core.database.entity.AvisoMeteorologicoEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every method except observarAvisos is a suspend function. observarAvisos returns a Flow.
 */
interface AvisosDao {
    suspend fun limpiarAvisos()

    fun observarAvisos(): Flow<List<AvisoMeteorologicoEntity>>

    suspend fun insertarAvisos(avisos: List<AvisoMeteorologicoEntity>)

    suspend fun obtenerAvisosDirecto(): List<AvisoMeteorologicoEntity>

    /** Run in one transaction by the implementation. */
    suspend fun reemplazarAvisos(avisos: List<AvisoMeteorologicoEntity>) {
        limpiarAvisos()
        insertarAvisos(avisos)
    }
}
