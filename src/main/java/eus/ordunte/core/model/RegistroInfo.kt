/*
 * Serializable record with a required integer id and tipo; every other field is an optional string
 * that defaults to null when missing from the input.
 */
package eus.ordunte.core.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistroInfo(
    val id: Int,
    val tipo: String,
    val subtipo: String? = null,
    val valor: String? = null,
    val desc: String? = null,
    val fInicio: String? = null,
    val fFin: String? = null,
    val fSemana: String? = null,
    val infoJson: String? = null,
    val otros: String? = null,
    val descCorta: String? = null
)
