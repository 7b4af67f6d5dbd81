package app.meteo.util

import app.weather.StationObservation
import app.weather.StationOrigin
import eus.ordunte.core.model.PronosticoCuartoHora
import eus.ordunte.core.model.PronosticoHora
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

    /**
     * El cuarto de hora como hora de pronóstico: la hora de [horas] en la que cae (o la primera),
     * con la hora, la temperatura y la lluvia del cuarto. Null si no hay horas.
     */
    fun toPronosticoHora(cuarto: PronosticoCuartoHora, horas: List<PronosticoHora>): PronosticoHora? =
        (horas.lastOrNull { it.timestampSegundos <= cuarto.timestampSegundos } ?: horas.firstOrNull())
            ?.copy(horaTexto = cuarto.horaTexto, timestampSegundos = cuarto.timestampSegundos, temperatura = cuarto.temperatura, precipitacionMm = cuarto.precipitacionMm)

    /** Texto del motivo por el que la cámara no se ve: códigos de CameraStreamResolver y del reproductor. */
    fun cameraErrorMessage(motivo: String): String = when {
        motivo == "error_reproductor" -> "No se pudo reproducir la cámara"
        motivo == "stream_sin_hls" -> "La cámara no está emitiendo ahora"
        motivo.startsWith("token_http_") || motivo.startsWith("stream_http_") ->
            "El servidor de la cámara no responde (${motivo.substringAfterLast('_')})"
        else -> "Cámara no disponible ($motivo)"
    }
}
