/*
 * Groups whether a weather sync is running, its temporary error, and whether it has finished.
 */
package app.weather2

internal data class SyncCycleState(
    val refreshing: Boolean,
    val temporaryError: String?,
    val finished: Boolean
) {
    override fun toString(): String =
        "EstadoCicloSincronizacion(refrescando=$refreshing, errorTemporal=$temporaryError, terminada=$finished)"
}
