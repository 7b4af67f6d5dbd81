/*
 * DAO for tides keyed by a date string and a single beach report: reads are Flows and writes
 * suspend, and reemplazarMareasDelDia deletes a date's tides before inserting the new list.
 */
package eus.ordunte.core.database.dao

import eus.ordunte.core.database.entity.MareaEntity
import eus.ordunte.core.database.entity.PlayaParteEntity
import kotlinx.coroutines.flow.Flow

interface MareasDao {
    fun observarMareasPorFecha(fecha: String): Flow<List<MareaEntity>>

    suspend fun borrarMareasPorFecha(fecha: String)

    fun observarPartePlaya(): Flow<PlayaParteEntity?>

    suspend fun insertarMareas(mareas: List<MareaEntity>)

    suspend fun guardarPartePlaya(playaParteEntity: PlayaParteEntity)

    suspend fun purgarMareasAntiguas(fechaLimite: String)

    /** Run in one transaction by the implementation. */
    suspend fun reemplazarMareasDelDia(fecha: String, mareas: List<MareaEntity>) {
        // Deleting first leaves only the given list stored for that date.
        borrarMareasPorFecha(fecha)
        insertarMareas(mareas)
    }
}
