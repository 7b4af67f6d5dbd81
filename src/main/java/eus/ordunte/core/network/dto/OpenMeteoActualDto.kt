package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// DTO del tiempo actual. La API devuelve los campos bajo un objeto "current"
// con nombres como "temperature_2m", "weather_code", etc.; @SerialName los
// mapea a los nombres de las propiedades.
@Serializable
data class OpenMeteoActualDto(
    val time: String,
    @SerialName("temperature_2m") val temperatura: Double,
    @SerialName("relative_humidity_2m") val humedad: Int,
    @SerialName("apparent_temperature") val sensacionTermica: Double,
    @SerialName("is_day") val esDia: Int,                   // 1 = día, 0 = noche
    @SerialName("precipitation") val precipitacionMm: Double,
    @SerialName("weather_code") val codigoClima: Int? = null,
    @SerialName("surface_pressure") val presionSuperficieHPa: Double? = null,
    @SerialName("wind_speed_10m") val velocidadVientoKmH: Double,
    @SerialName("wind_direction_10m") val direccionVientoGrados: Int,
    @SerialName("wind_gusts_10m") val rachaVientoKmH: Double,
    @SerialName("dew_point_2m") val puntoRocio: Double? = null,
)
