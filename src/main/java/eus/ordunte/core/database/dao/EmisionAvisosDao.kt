/*
 * Records which alerts have been emitted and keeps one emission-state record. All four members
 * suspend, and obtenerEstado may return null, so callers must handle a state that has never been
 * saved.
 */
package eus.ordunte.core.database.dao

import eus.ordunte.core.database.entity.AvisoEmitidoEntity
import eus.ordunte.core.database.entity.EstadoEmisionAvisosEntity

/**
 * marcarEmitido stores a whole AvisoEmitidoEntity, but obtenerIdsEmitidos returns only ids.
 */
interface EmisionAvisosDao {
    suspend fun guardarEstado(estadoEmisionAvisosEntity: EstadoEmisionAvisosEntity)

    suspend fun marcarEmitido(avisoEmitidoEntity: AvisoEmitidoEntity)

    suspend fun obtenerEstado(): EstadoEmisionAvisosEntity?

    suspend fun obtenerIdsEmitidos(): List<String>
}
