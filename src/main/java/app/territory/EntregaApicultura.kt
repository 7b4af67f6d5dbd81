package app.territory

import app.state.EstadoPantalla
import app.weather.DatosSerieLluvia
import eus.ordunte.core.model.TiempoValleCompleto

/**
 * tiempo may be null; serieLluvia and estado are always present.
 */
data class EntregaApicultura(
    val tiempo: TiempoValleCompleto?,
    val serieLluvia: DatosSerieLluvia,
    val estado: EstadoPantalla,
)
