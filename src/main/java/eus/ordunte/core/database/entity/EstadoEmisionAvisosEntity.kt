/*
 * Room table row keyed by an id defaulting to 1, storing one epoch timestamp that defaults to 0.
 */
package eus.ordunte.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EstadoEmisionAvisosEntity(
    @PrimaryKey val id: Int = 1,
    val ultimoCambioEpoch: Long = 0L
)
