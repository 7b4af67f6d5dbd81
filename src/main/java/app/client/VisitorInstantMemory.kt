package app.client

import app.weather.Coordinates
import eus.ordunte.core.model.TiempoValleCompleto

/** Instantánea en memoria del tiempo para unas coordenadas del visitante. */
data class InstantaneaVisitanteMemoria(
    val coordenadas: Coordinates,
    val tiempo: TiempoValleCompleto,
)
