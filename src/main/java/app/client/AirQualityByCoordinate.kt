package app.client

import app.weather.Coordinates
import eus.ordunte.core.network.dto.OpenMeteoAireRespuestaDto

/**
 * Respuesta de calidad del aire obtenida para unas coordenadas.
 */
internal data class RespuestaAireCoordenada(
    /** Coordenadas usadas para consultar la calidad del aire. */
    val coordenadas: Coordinates,
    /** Dato remoto de calidad del aire. */
    val dato: OpenMeteoAireRespuestaDto,
)
