package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pronóstico horario (Open-Meteo).
 * Los campos con valor por defecto `null` son opcionales en la respuesta.
 */
@Serializable
data class OpenMeteoHorarioDto(
    val time: List<String>,
    @SerialName("temperature_2m") val temperatura: List<Double?>,
    @SerialName("relative_humidity_2m") val humedad: List<Int?>,
    @SerialName("dew_point_2m") val puntoRocio: List<Double?>? = null,
    @SerialName("apparent_temperature") val sensacionTermica: List<Double?>,
    @SerialName("precipitation_probability") val probabilidadPrecipitacion: List<Int?>,
    @SerialName("precipitation") val precipitacionMm: List<Double?>,
    @SerialName("weather_code") val codigoClima: List<Int?>,
    @SerialName("wind_speed_10m") val velocidadVientoKmH: List<Double?>,
    @SerialName("wind_direction_10m") val direccionVientoGrados: List<Int?>,
    @SerialName("wind_gusts_10m") val rachaVientoKmH: List<Double?>,
    @SerialName("snowfall") val nieveCm: List<Double>? = null,
    @SerialName("snow_depth") val espesorNieve: List<Double>? = null,
    @SerialName("freezing_level_height") val cotaNieveIsocero: List<Double>? = null,
    @SerialName("uv_index") val indiceUV: List<Double>? = null,
    @SerialName("soil_moisture_0_to_7cm") val humedadSuelo0a7: List<Double?>? = null,
    @SerialName("soil_moisture_7_to_28cm") val humedadSuelo7a28: List<Double?>? = null,
    @SerialName("soil_temperature_0cm") val temperaturaSuelo0cm: List<Double?>? = null,
    @SerialName("soil_temperature_6cm") val temperaturaSuelo6cm: List<Double?>? = null,
    @SerialName("visibility") val visibilidadMetros: List<Double?>? = null,
    @SerialName("surface_pressure") val presionSuperficieHPa: List<Double?>? = null,
    @SerialName("cloud_cover") val nubosidadPct: List<Int?>? = null,
    @SerialName("shortwave_radiation") val radiacionOndaCortaWm2: List<Double?>? = null,
)
