package eus.ordunte.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ENTIDAD: Aviso ya emitido
@Entity
data class AvisoEmitidoEntity(
    @PrimaryKey
    val idEmision: String,
    val instanteEpoch: Long,
    val esCambioBrusco: Boolean
)
