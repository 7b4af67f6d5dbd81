package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/** Parte AEMET para playa. */
@Serializable
data class PartePlayaAemet(
    val nombre: String,
    val fechaIso: String,
    val estadoCieloManana: String,
    val estadoCieloTarde: String,
    val temperaturaMax: Double?,
    val temperaturaAgua: Double?,
    val oleajeManana: String,
    val oleajeTarde: String,
    val vientoManana: String,
    val vientoTarde: String,
    val sensacionTermicaDescriptiva: String?,
    val indiceUvPlaya: Int?,
)
