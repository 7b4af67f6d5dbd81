/*
 * Decodes one hunting-schedule entry from backend JSON and turns it into a HuntingSchedule. Only
 * tipo is required: absent keys decode to null, or to an empty list for municipios, so one class
 * covers every schedule kind.
 */
package eus.ordunte.core.network.dto

import app.weather.HuntingSchedule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Horario de caza del backend: del día, de una especie o de una temporada. */
@Serializable
data class HorarioCazaDto(
    @SerialName("tipo") val tipo: String,
    @SerialName("desde") val desde: String? = null,
    @SerialName("hasta") val hasta: String? = null,
    @SerialName("minutos_antes_orto") val minutosAntesOrto: Int? = null,
    @SerialName("vigente_desde") val vigenteDesde: String? = null,
    @SerialName("vigente_hasta") val vigenteHasta: String? = null,
    @SerialName("armas_enfundadas_antes") val armasEnfundadasAntes: String? = null,
    @SerialName("municipios") val municipios: List<String> = emptyList(),
    @SerialName("texto") val texto: String? = null,
) {
    /**
     * Arguments are passed by position in declaration order, so reordering this class or
     * HuntingSchedule's parameters would swap same-typed String values without any compile error.
     */
    internal fun toHorario() = HuntingSchedule(
        tipo, desde, hasta, minutosAntesOrto, vigenteDesde, vigenteHasta, armasEnfundadasAntes, municipios, texto,
    )
}
