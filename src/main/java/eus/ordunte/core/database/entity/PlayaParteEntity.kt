package eus.ordunte.core.database.entity

/**
 * Parte meteorológico de una playa (id por defecto = 1).
 */
data class PlayaParteEntity(
    val id: Int = 1,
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
    val sensacionTermica: String?,
    val indiceUv: Int?,
    val instanteGuardadoEpoch: Long,
)
