package app.client

import app.weather.IsoDateTimes
import java.time.ZoneId
import kotlin.math.abs

/** Índice del instante más cercano a la referencia, si dista como mucho 5400 segundos. */
internal fun encontrarMasCercano(
    referenciaIso: String,
    instantesIso: List<String>,
    zona: ZoneId = IsoDateTimes.zone,
): Int? {
    // An unparseable reference gives null.
    val referencia = IsoDateTimes.toEpochSeconds(referenciaIso, zona) ?: return null
    // Unparseable instants are skipped, and ties keep the lower index. 5400 s is 90 minutes, so
    // 10:00 against only 11:45 gives null.
    return instantesIso
        .mapIndexedNotNull { indice, iso ->
            IsoDateTimes.toEpochSeconds(iso, zona)?.let { epoch -> indice to abs(epoch - referencia) }
        }
        .minByOrNull { it.second }
        ?.takeIf { it.second <= 5_400L }
        ?.first
}
