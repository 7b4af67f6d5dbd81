package app.weather

/** Aviso con su texto ya limpio y su nivel. */
data class FormatoAviso(
    val titular: String,
    val horario: String?,
    val descripcionLimpia: String,
    val nivelTexto: String,
)
