package eus.ordunte.core.database.entity

/**
 * Marea de un día concreto: pleamar o bajamar, con su hora y altura.
 */
data class MareaEntity(
    val id: Long = 0,
    val fecha: String,
    val horaTexto: String,
    val alturaMetros: Double,
    val esPleamar: Boolean,
)
