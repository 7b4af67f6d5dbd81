package eus.ordunte.core.database.entity

import app.weather.SkyCondition2
import app.weather.WindDirection

/**
 * Entidad que representa un pronóstico horario en la base de datos local.
 */
data class PronosticoHorarioEntity(
    val id: Long = 0,
    val horaTexto: String,
    val timestampSegundos: Long, // Timestamp UNIX en segundos
    val temperatura: Double,
    val sensacionTermica: Double,
    val probabilidadPrecipitacion: Int,
    val precipitacionMm: Double,
    val estadoCielo: SkyCondition2,
    val velocidadVientoKmH: Double,
    val direccionViento: WindDirection,
    val rachaVientoKmH: Double,
    val cotaNieveMetros: Int?,
    val humedadRelativa: Int,
    val indiceUV: Int,
    val puntoRocio: Double? = null,
    val visibilidadMetros: Int? = null,
    val presionHPa: Double? = null,
    val nubosidadPct: Int? = null,
    val radiacionWm2: Double? = null
)
