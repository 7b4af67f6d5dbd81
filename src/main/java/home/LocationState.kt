package home

/** Estado de la ubicación del dispositivo: pendiente, encontrada (app.territory.Disponible), sin ubicación o sin permiso. */
interface LocationState

/** La petición de ubicación sigue en curso (o aún no se ha hecho). */
data object LocationPending : LocationState

/** No hubo ubicación a tiempo, o no hay proveedor que la dé. */
data object LocationUnavailable : LocationState

/** Falta el permiso de ubicación aproximada. */
data object LocationDenied : LocationState
