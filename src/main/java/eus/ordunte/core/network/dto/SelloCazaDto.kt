/*
 * Models a serializable record about a document, where documento and tipo are required and url,
 * sha256, bytes and the descargado, publicación and extracción fields may be absent.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelloCazaDto(
    val documento: String,
    val tipo: String,
    val url: String? = null,
    val sha256: String? = null,
    val bytes: Long? = null,
    @SerialName("descargado_en") val descargadoEn: String? = null,
    @SerialName("publicacion_oficial") val publicacionOficial: String? = null,
    @SerialName("extraido_en") val extraidoEn: String? = null,
    @SerialName("extraido_con") val extraidoCon: String? = null,
)
