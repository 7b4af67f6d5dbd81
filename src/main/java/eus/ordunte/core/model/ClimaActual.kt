/*
 * Holds one serializable snapshot of current weather: temperature, apparent temperature, sky,
 * humidity, wind and gust, pressure, dew point and a text summary, plus rain totals, radiation and
 * station metadata. The ForecastSource, StationOrigin, SkyCondition2 and WindDirection types are
 * shared with the app.weather package. Each @SerialName repeats its property name, so JSON keys
 * equal the property names for every field, annotated or not.
 */
package eus.ordunte.core.model

import app.weather.ForecastSource
import app.weather.SkyCondition2
import app.weather.StationOrigin
import app.weather.WindDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding with kotlinx.serialization, a missing key falls back to its default: null, an
 * empty list, ForecastSource.ESTIMADO or the fixed location strings. The fields without defaults,
 * from temperatura through puntoRocio plus resumenTexto, must be present, or decoding throws.
 */
@Serializable
data class ClimaActual(
    @SerialName("temperatura")
    val temperatura: Double,
    @SerialName("sensacionTermica")
    val sensacionTermica: Double,
    @SerialName("estadoCielo")
    val estadoCielo: SkyCondition2,
    @SerialName("humedadRelativa")
    val humedadRelativa: Int,
    @SerialName("vientoVelocidadKmH")
    val vientoVelocidadKmH: Double,
    @SerialName("vientoDireccion")
    val vientoDireccion: WindDirection,
    @SerialName("rachaMaximaKmH")
    val rachaMaximaKmH: Double,
    @SerialName("presionHPa")
    val presionHPa: Double,
    @SerialName("puntoRocio")
    val puntoRocio: Double,
    @SerialName("indiceUV")
    val indiceUV: Int? = null,
    @SerialName("resumenTexto")
    val resumenTexto: String,
    @SerialName("ubicacionValle")
    val ubicacionValle: String = "Valle de Carranza / Karrantza Harana",
    @SerialName("barrioReferencia")
    val barrioReferencia: String = "Concha / Ambasaguas",
    @SerialName("lluviaUltimas48hMm")
    val lluviaUltimas48hMm: Double? = null,
    @SerialName("lluviaDiaria7d")
    val lluviaDiaria7d: List<PuntoLluviaDiaria> = emptyList(),
    @SerialName("origenAhora")
    val origenAhora: ForecastSource = ForecastSource.ESTIMADO,
    @SerialName("antiguedadSegundos")
    val antiguedadSegundos: Int? = null,
    @SerialName("avisosEstacion")
    val avisosEstacion: List<String> = emptyList(),
    @SerialName("respaldoPor")
    val respaldoPor: String? = null,
    /**
     * Precipitación de la última hora. Null mientras no hay dato.
     */
    @SerialName("lluviaUltimaHoraMm")
    val lluviaUltimaHoraMm: Double? = null,
    val lluvia24hMm: Double? = null,
    val lluvia7dMm: Double? = null,
    val lluvia7dDesde: String? = null,
    val lluvia7dCompleta: Boolean = false,
    val nombreEstacion: String? = null,
    val fuenteEstacion: String? = null,
    /**
     * Radiación solar actual en W/m². Null cuando no hay dato.
     */
    val radiacionWm2: Double? = null,
    /**
     * Origen de [radiacionWm2]. Null cuando no hay dato.
     */
    val origenRadiacion: StationOrigin? = null
)
