package app.forecast

import app.weather.AlertLevel
import app.weather.DayStatus
import app.weather.WarningType
import app.weather.WindowPecoreoReading
import eus.ordunte.core.model.AvisoMeteorologico

/** Why the pecoreo mark shows a weather icon instead of the bee: HUECO and NINGUNO keep the bee. */
enum class TipoAvisoIcono { CALOR_EXTREMO, LLUVIA, HELADA, NEVADAS, NINGUNO, HUECO }

/**
 * El motivo del icono: el fenómeno del aviso en vigor más grave (amarillo o más) que tiene icono;
 * sin él, HUECO si la lectura de ahora no tiene datos y NINGUNO si los tiene.
 */
internal fun motivoIcono(avisos: List<AvisoMeteorologico>, ventana: WindowPecoreoReading?): TipoAvisoIcono {
    val motivo = avisos.filter { it.nivel != AlertLevel.VERDE }
        .sortedByDescending { it.nivel.severity }
        .firstNotNullOfOrNull { aviso ->
            when (aviso.tipoFenomeno) {
                WarningType.TEMPERATURAS_MAXIMAS -> TipoAvisoIcono.CALOR_EXTREMO
                WarningType.LLUVIA_PERSISTENTE, WarningType.TORMENTAS_SEVERAS -> TipoAvisoIcono.LLUVIA
                WarningType.HELADAS_VALLE -> TipoAvisoIcono.HELADA
                WarningType.NIEVE_COTAS_BAJAS -> TipoAvisoIcono.NEVADAS
                else -> null
            }
        }
    return motivo ?: if (ventana == null || ventana.state == DayStatus.SIN_DATOS) TipoAvisoIcono.HUECO else TipoAvisoIcono.NINGUNO
}
