package estado

import app.client.MemoriaEstacion
import app.meteo.util.WeatherUtils.toDomainObservation
import app.station.StationResultTs
import app.weather.Listo
import app.weather.NoStatus
import eus.ordunte.core.network.dto.ObservacionEstacionDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/**
 * Nuevo estado de la estación tras una respuesta de `tiempo/ahora`. Un cuerpo válido da [Listo]
 * con su etag; uno ilegible vacía el estado y olvida la estación. Sin cambios, sin red o con el
 * servicio caído se conserva lo anterior; una clave rechazada vacía el estado y lo marca.
 */
fun reducirMicroclima(
    previo: MemoriaEstacion,
    resultado: StationResultTs,
    parse: (String) -> JsonElement,
): MemoriaEstacion = when (resultado) {
    is StationResultTs.Success -> {
        val observacion = runCatching {
            json.decodeFromJsonElement(ObservacionEstacionDto.serializer(), parse(resultado.body)).toDomainObservation()
        }.getOrNull()
        if (observacion == null) MemoriaEstacion(NoStatus, null, previo.claveRechazada)
        else MemoriaEstacion(Listo(observacion), resultado.etag, false)
    }
    StationResultTs.NotModified, StationResultTs.Empty, StationResultTs.Unavailable,
    is StationResultTs.RateLimited -> previo
    StationResultTs.Unauthorized -> MemoriaEstacion(NoStatus, null, true)
}
