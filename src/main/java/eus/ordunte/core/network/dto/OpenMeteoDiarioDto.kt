package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Parte diario de open-meteo.com.
@Serializable
data class OpenMeteoDiarioDto(
    val time: List<String>,
    @SerialName("weather_code") val codigoClima: List<Int>,
    @SerialName("temperature_2m_max") val temperaturaMax: List<Double>,
    @SerialName("temperature_2m_min") val temperaturaMin: List<Double>,
    @SerialName("apparent_temperature_max") val sensacionMax: List<Double>? = null,
    @SerialName("apparent_temperature_min") val sensacionMin: List<Double>? = null,
    @SerialName("sunrise") val salidaSol: List<String>? = null,
    @SerialName("sunset") val puestaSol: List<String>? = null,
    @SerialName("uv_index_max") val indiceUvMax: List<Double>? = null,
    @SerialName("precipitation_sum") val precipitacionSumaMm: List<Double?>? = null,
    @SerialName("precipitation_probability_max") val probabilidadLluviaMax: List<Int>? = null,
    @SerialName("wind_speed_10m_max") val vientoVelocidadMax: List<Double>? = null,
    @SerialName("wind_gusts_10m_max") val rachaVientoMax: List<Double>? = null,
    @SerialName("wind_direction_10m_dominant") val direccionVientoDominante: List<Int>? = null,
)
