package app.radar

import app.weather.FotogramaRadar
import app.weather.RainRadar
import eus.ordunte.core.network.dto.RainViewerRespuestaDto

/** Lista de fotogramas de RainViewer ➝ radar de lluvia. */
object RainViewerMapper {
    /** null si no trae ningún fotograma pasado con ruta. */
    fun toRainRadar(dto: RainViewerRespuestaDto): RainRadar? {
        val frames = dto.radar?.past.orEmpty()
            .filter { it.path.isNotBlank() }
            .map { FotogramaRadar(it.path, it.time) }
        return if (frames.isEmpty()) null else RainRadar(dto.host, frames)
    }
}
