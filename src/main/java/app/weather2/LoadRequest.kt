package app.weather2

import app.weather.AreaKind
import app.weather.Coordinates
import eus.ordunte.core.model.TiempoValleCompleto

/** Petición de carga: modo del territorio y, en modo visitante, sus coordenadas. */
internal data class LoadRequest(val territoryMode: AreaKind, val coordinates: Coordinates?)

/** Tiempo observado para una petición; null mientras no hay nada guardado para ella. */
internal data class TimeSnapshot(val request: LoadRequest, val tiempo: TiempoValleCompleto?)
