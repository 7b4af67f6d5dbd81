package eus.ordunte.core.model

import app.weather.SkyCondition2
import app.weather.WindDirection
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoding and then take the default. Missing humidity and
 * UV index decode as 0, which cannot be told apart from a measured zero, while the nullable extras
 * decode as null.
 */
@Serializable
data class PronosticoHora(
    /** Hora como texto. */
    val horaTexto: String,
    /** Epoch seconds de la marca temporal de la hora. */
    val timestampSegundos: Long,
    val temperatura: Double,
    val sensacionTermica: Double,
    /** Probabilidad de precipitación. */
    val probabilidadPrecipitacion: Int,
    val precipitacionMm: Double,
    val estadoCielo: SkyCondition2,
    val velocidadVientoKmH: Double,
    val direccionViento: WindDirection,
    val rachaVientoKmH: Double,
    /** Cota de nieve para esta hora, en metros. Null si no hay datos. */
    val cotaNieveMetros: Int? = null,

    // Variables adicionales opcionales.
    val humedadRelativa: Int = 0,
    val indiceUV: Int = 0,
    /** Punto de rocío. */
    val puntoRocio: Double? = null,
    /** Visibilidad en metros. */
    val visibilidadMetros: Int? = null,
    /** Presión (hPa). */
    val presionHPa: Double? = null,
    /** Cobertura nubosa en %. */
    val nubosidadPct: Int? = null,
    /** Radiación solar (W/m²). */
    val radiacionWm2: Double? = null
)
