package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/** Helada nocturna: si es probable, temperatura mínima y punto de rocío. */
@Serializable
data class LecturaHeladaNoche(
    val probable: Boolean,
    val minimaC: Double,
    val rocioC: Double? = null
)
