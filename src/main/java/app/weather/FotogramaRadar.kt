package app.weather

import java.time.Instant
import java.time.format.DateTimeFormatter

/** Un fotograma del radar: su ruta y el instante (epoch segundos). */
data class FotogramaRadar(val rutaFotograma: String, val epochSegundos: Long) {
    /** Instante del fotograma formateado en la zona [IsoDateTimes.zone]. */
    fun formatEpoch(): String = formatter.withZone(IsoDateTimes.zone)
        .format(Instant.ofEpochSecond(epochSegundos))

    /**
     * One formatter is shared by all frames; withZone applies the zone per call without changing
     * it.
     */
    companion object {
        /** Formato con que [formatEpoch] muestra el instante. */
        private val formatter: DateTimeFormatter = DateUtils.timeFormatter()
    }
}
