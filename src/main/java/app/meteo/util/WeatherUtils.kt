package app.meteo.util

import app.weather.StationObservation
import app.weather.StationOrigin
import eus.ordunte.core.network.dto.ObservacionEstacionDto

object WeatherUtils {

    /**
     * Observación de /tiempo/ahora al modelo, campo a campo. El origen "estacion" o "modelo" da
     * su StationOrigin; otro origen lanza IllegalArgumentException.
     */
    fun ObservacionEstacionDto.toDomainObservation(): StationObservation = StationObservation(
        origin = StationOrigin.valueOf(origen.uppercase()),
        source = fuente,
        station = estacion,
        measuredAt = medidoEn,
        ageSeconds = antiguedadS,
        fresh = fresco,
        temperatureC = temperaturaC,
        humidityPct = humedadPct,
        windKmh = vientoKmh,
        gustKmh = rachaKmh,
        windDirectionDeg = rumboVientoGrados,
        radiationWm2 = radiacionWm2,
        uv = uv,
        accumulatedPrecipMm = precipitacionAcumuladaMm,
        rain1hMm = lluvia1hMm,
        rain24hMm = lluvia24hMm,
        backupBy = respaldoPor,
        notices = avisos,
        rain7dMm = lluvia7dMm,
        rain7dSince = lluvia7dDesde,
        rain7dComplete = lluvia7dCompleta,
    )
}
