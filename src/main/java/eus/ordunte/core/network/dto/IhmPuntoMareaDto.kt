/*
 * Three required strings decoded by kotlinx.serialization; a missing key fails decoding.
 */
package eus.ordunte.core.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class IhmPuntoMareaDto(
    val hora: String,
    val altura: String,
    val tipo: String
)
