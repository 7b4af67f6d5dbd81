package eus.ordunte.core.model

import app.weather.IsoDateTimes
import kotlinx.serialization.Serializable

/** Lectura — salida y puesta del sol de hoy. */
@Serializable
data class LecturaSolHoy(
    val salidaTexto: String,
    val puestaTexto: String,
) {
    /**
     * Parsed again on each read; without a backing field, it is never serialized.
     */
    val salidaTime get() = IsoDateTimes.parseTime(salidaTexto)
    val puestaTime get() = IsoDateTimes.parseTime(puestaTexto)
}
