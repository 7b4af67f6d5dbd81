package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/** Niebla en fondos de valle y visibilidad asociada. */
@Serializable
data class LecturaNieblaCampo(
    val hayNiebla: Boolean,
    val visibilidadMetros: Int,
    val frase: String
) {
    /** Lectura con niebla presente y la frase fija de secado matinal. */
    constructor(visibilidadMetros: Int) : this(
        true,
        visibilidadMetros,
        "Niebla en fondos de valle: retraso de secado matinal"
    )
}
