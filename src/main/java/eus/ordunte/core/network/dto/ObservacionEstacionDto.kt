/*
 * Holds one weather-station reading decoded from JSON by kotlinx.serialization, where @SerialName
 * binds each snake_case key to a camelCase property, and uv needs no annotation because its key
 * already matches.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only origen, fuente, medido_en, antiguedad_s and fresco lack defaults, so a payload missing any
 * of them fails to decode; any other absent key becomes null, false for lluvia_7d_completa, or an
 * empty avisos list.
 */
@Serializable
data class ObservacionEstacionDto(
    @SerialName("origen") val origen: String,
    @SerialName("fuente") val fuente: String,
    @SerialName("estacion") val estacion: String? = null,
    @SerialName("medido_en") val medidoEn: String,
    @SerialName("antiguedad_s") val antiguedadS: Int,
    @SerialName("fresco") val fresco: Boolean,
    @SerialName("temperatura_c") val temperaturaC: Double? = null,
    @SerialName("humedad_pct") val humedadPct: Double? = null,
    @SerialName("viento_kmh") val vientoKmh: Double? = null,
    @SerialName("racha_kmh") val rachaKmh: Double? = null,
    @SerialName("rumbo_viento_grados") val rumboVientoGrados: Double? = null,
    @SerialName("radiacion_wm2") val radiacionWm2: Double? = null,
    val uv: Double? = null,
    @SerialName("precipitacion_acumulada_mm") val precipitacionAcumuladaMm: Double? = null,
    @SerialName("lluvia_1h_mm") val lluvia1hMm: Double? = null,
    @SerialName("lluvia_24h_mm") val lluvia24hMm: Double? = null,
    @SerialName("lluvia_7d_mm") val lluvia7dMm: Double? = null,
    @SerialName("lluvia_7d_desde") val lluvia7dDesde: String? = null,
    @SerialName("lluvia_7d_completa") val lluvia7dCompleta: Boolean = false,
    @SerialName("respaldo_por") val respaldoPor: String? = null,
    @SerialName("avisos") val avisos: List<String> = emptyList(),
)
