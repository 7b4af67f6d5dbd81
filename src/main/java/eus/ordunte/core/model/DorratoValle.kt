package eus.ordunte.core.model

import kotlinx.serialization.Serializable

/**
 * Lecturas de campo del valle, como las arma DorratoBuilder; se guarda como JSON en dorrato_campo.
 */
@Serializable
data class DorratoValle(
    val heladaNoche: LecturaHeladaNoche?,
    val prado: LecturaPrado?,
    val vientoCampo: LecturaVientoCampo?,
    val solHoy: LecturaSolHoy?,
    val aire: LecturaAire?,
    val polen: LecturaPolen?,
    val cumbres: LecturaCumbres,
    val trafico: LecturaTraficoPrado,
    val ventanaSiega: LecturaVentanaSiega,
    val maiz: LecturaSiembraMaiz,
    val sumaTermica: LecturaSumaTermica?,
    val estresVacuno: LecturaEstresVacuno,
    val alivioNocturno: LecturaAlivioNocturno?,
    val nieblaCampo: LecturaNieblaCampo?,
)
