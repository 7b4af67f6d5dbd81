package app.territory

/** Estado de la ubicación del dispositivo: localizando, [Disponible], sin ubicación o sin permiso. */
sealed interface LocationState

/** La petición de ubicación sigue en curso (o aún no se ha hecho). */
data object LocatingState : LocationState

/** No hubo ubicación a tiempo, o no hay proveedor que la dé. */
data object NoLocation : LocationState

/** Falta el permiso de ubicación aproximada. */
data object PermissionDenied : LocationState
