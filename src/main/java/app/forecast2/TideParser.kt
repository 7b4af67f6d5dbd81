package app.forecast2

import eus.ordunte.core.model.MareaPunto
import eus.ordunte.core.network.dto.IhmMareasDto
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/** Parser de las mareas (DTO ➝ dominio). */
internal object TideParser {

 /** Configuración `Json` para leer el DTO de mareas. */
 private val json = Json {
  isLenient = true
  ignoreUnknownKeys = true
  // Absent nullable fields decode as null instead of failing.
  explicitNulls = false
 }

 /** Convierte el DTO crudo en el resultado del dominio (números y localidad). */
 fun toTideResult(dto: IhmMareasDto): ResultadoMareasIhm {
  val d = dto.contenedor
  // A missing container or data gives an empty list. Decimal commas are accepted, so "1,25"
  // becomes 1.25, and an unparsable height becomes 0.0.
  val points = d?.datos?.puntos.orEmpty().map { p ->
   MareaPunto(
    horaTexto = p.hora.trim(),
    alturaMetros = p.altura.replace(',', '.').toDoubleOrNull() ?: 0.0,
    esPleamar = p.tipo.equals("pleamar", ignoreCase = true),
   )
  }
  // A blank or missing port falls back to "Bilbao", and a blank date becomes null.
  return ResultadoMareasIhm(
   puerto = d?.puerto?.trim().takeUnless { it.isNullOrBlank() } ?: "Bilbao",
   fechaIso = d?.fecha?.trim().takeUnless { it.isNullOrBlank() },
   puntos = points,
  )
 }

 /**
  * Parsea el JSON al DTO y luego al resultado. Cualquier problema (JSON inválido,
  * campo ausente) atrapa la excepción y devuelve null.
  */
 fun parseTideJson(jsonTexto: String): ResultadoMareasIhm? {
  if (jsonTexto.isBlank()) return null
  return try { toTideResult(json.decodeFromString<IhmMareasDto>(jsonTexto)) } catch (_: Exception) { null }
 }
}
