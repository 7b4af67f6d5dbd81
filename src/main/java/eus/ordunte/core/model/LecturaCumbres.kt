package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/** Lectura de cumbres: isoterma 0 °C y cota de nieve. */
@Serializable
data class LecturaCumbres(
    val isoCeroMetros: Int? = null,
    val cotaNieveMetros: Int? = null
) {
    /** Solo expone la cota si baja de 1.400 m. */
    val cotaNieveValida: Int?
        get() = cotaNieveMetros?.takeIf { it < 1400 }
}
