package eus.ordunte.core.database.entity

/**
 * Lectura de Cerroja guardada localmente (id por defecto = 1).
 */
data class LecturaCerrojaEntity(
    val id: Int = 1,
    val horaTexto: String,
    val temperaturaC: Double,
    val humedadPct: Int,
    val precipitacionMm: Double,
    val cotaMetros: Int,
    val instanteGuardadoEpoch: Long,
)
