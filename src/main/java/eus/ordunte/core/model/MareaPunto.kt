package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/** Un hito del ciclo de pleamares/bajamares. */
@Serializable
data class MareaPunto(
    val horaTexto: String,
    val alturaMetros: Double,
    /** true = pleamar (marea alta); false = bajamar (marea baja). */
    val esPleamar: Boolean,
)
