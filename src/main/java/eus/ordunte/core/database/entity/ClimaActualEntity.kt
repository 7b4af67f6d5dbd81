package eus.ordunte.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.weather.SkyCondition2
import app.weather.WindDirection

// ACTÚA COMO DTO: Entity simple para Room (no tiene lógica)
@Entity
data class ClimaActualEntity(
    @PrimaryKey val id: Int = 1,
    val temperatura: Double,
    val sensacionTermica: Double,
    val estadoCielo: SkyCondition2,
    val humedadRelativa: Int,
    val vientoVelocidadKmH: Double,
    val vientoDireccion: WindDirection,
    val rachaMaximaKmH: Double,
    val presionHPa: Double,
    val puntoRocio: Double,
    val indiceUV: Int,
    val resumenTexto: String,
    val ubicacionValle: String,
    val barrioReferencia: String,
    val instanteGuardadoEpoch: Long,
    val lluviaUltimas48hMm: Double? = null,
    val lluviaDiaria7dJson: String? = null
)
