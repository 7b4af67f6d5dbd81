/*
 * Holds one quarter-hour forecast: a time label, a timestamp in seconds, the temperature and
 * precipitation in millimetres.
 */
package eus.ordunte.core.database.entity

import androidx.room.PrimaryKey

data class PronosticoCuartoHoraEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val horaTexto: String,
    val timestampSegundos: Long,
    val temperatura: Double,
    val precipitacionMm: Double
)
