package mapeo

import app.weather.DiaDeLluvia
import app.weather.RainSeries
import app.weather.StationOrigin
import eus.ordunte.core.model.LecturaCerroja
import eus.ordunte.core.network.dto.LecturaCerrojaDto
import eus.ordunte.core.network.dto.SerieLluviaDto

/** Lectura de la cerroja del backend; null si le falta la hora, la temperatura, la humedad o la lluvia. */
fun aLecturaCerroja(dto: LecturaCerrojaDto): LecturaCerroja? {
    val hora = dto.horaTexto ?: return null
    val temperatura = dto.temperaturaC ?: return null
    val humedad = dto.humedadPct ?: return null
    val lluvia = dto.precipitacionMm ?: return null
    return if (dto.cotaMetros == null) LecturaCerroja(hora, temperatura, humedad.toInt(), lluvia)
    else LecturaCerroja(hora, temperatura, humedad.toInt(), lluvia, dto.cotaMetros)
}

/** Serie de lluvia del backend; null si el origen no es "estacion" ni "modelo" o no trae días. */
internal fun aSerieLluvia(dto: SerieLluviaDto): RainSeries? {
    val origen = StationOrigin.values().firstOrNull { it.name.equals(dto.origen, ignoreCase = true) } ?: return null
    if (dto.serie.isEmpty()) return null
    return RainSeries(origen, dto.estacion, dto.serie.map { DiaDeLluvia(it.dia, it.mm, it.parcial) })
}
