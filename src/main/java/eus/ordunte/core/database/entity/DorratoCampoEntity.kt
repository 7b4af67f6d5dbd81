package eus.ordunte.core.database.entity

/**
 * Observaciones de estaciones de campo guardadas como JSON (id por defecto = 1).
 */
data class DorratoCampoEntity(
    val id: Int = 1,
    val json: String,
    val instanteGuardadoEpoch: Long,
)
