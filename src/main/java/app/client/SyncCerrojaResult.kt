package app.client

import eus.ordunte.core.model.LecturaCerroja

/** Resultado de una sincronización de la lectura de Cerroja. */
data class ResultadoSyncCerroja(
    val lectura: LecturaCerroja?,
    val persistir: Boolean,
    val etag: String?,
)
