package app.forecast2

import eus.ordunte.core.model.MareaPunto

/** Mareas de un puerto: nombre, fecha ISO opcional y puntos de marea. */
data class ResultadoMareasIhm(
 val puerto: String,
 val fechaIso: String?,
 val puntos: List<MareaPunto>,
)
