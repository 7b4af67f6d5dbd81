package eus.ordunte.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.weather.AlertLevel
import app.weather.WarningType

// ACTÚA COMO DTO: Entity simple para Room
@Entity
data class AvisoMeteorologicoEntity(
    @PrimaryKey
    val id: String,
    val titulo: String,
    val descripcion: String,
    val nivel: AlertLevel,
    val tipoFenomeno: WarningType,
    val fechaInicio: String,
    val fechaFin: String,
    val zonaAfectada: String
)
