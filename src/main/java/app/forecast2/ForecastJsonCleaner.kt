package app.forecast2

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Limpia el JSON de Open-Meteo. Un mismo grupo puede traer varios modelos: el campo sin
 * sufijo (p. ej. `temperature_2m`) y otros con sufijo de modelo (p. ej.
 * `temperature_2m_icon_seamless`). [normalizeResponse] deja el JSON en UN valor por campo,
 * fusionando los modelos según su prioridad:
 *   - campo con lista → por cada posición, el primer valor no-null según prioridad.
 *   - campo escalar → el primer valor no-null según prioridad.
 */
internal object ForecastJsonCleaner {

 /** Configuración `Json` para leer y reescribir la respuesta. */
 private val json = Json { ignoreUnknownKeys = true }

 /**
  * Modelos con sufijo conocidos, **en orden de prioridad** (el primero gana).
  * Los campos sin sufijo conocido van detrás de todos ellos.
  */
 private val knownModels = listOf(
  "meteofrance_arome_france_hd",
  "best_match",
  "meteofrance_seamless",
  "icon_seamless",
  "icon_eu",
  "icon_d2",
 )

 /** Grupos que llevan valores por modelo. */
 private val dataGroups = listOf("hourly", "minutely_15", "daily", "current")

 /** Agrupa las claves por modelo y, por cada campo, promueve el primer modelo no-nulo. */
 fun normalizeResponse(texto: String): String {
  val root = json.decodeFromString<JsonElement>(texto)
  // Roots that are not objects are returned unchanged and not re-encoded.
  if (root !is JsonObject) return texto
  val map = root.toMutableMap()

  for (group in dataGroups) {
   val obj = map[group] as? JsonObject ?: continue
   // Variables candidatas (con posible sufijo de modelo) → lista de su prioridad de modelo.
   // `time` e `interval` se conservan tal cual.
   val variables = linkedMapOf<String, MutableList<Par>>()
   val others = linkedMapOf<String, JsonElement>()
   for ((key, value) in obj) {
    // time and interval are shared by all models, so they are kept as they are and not merged.
    if (key == "time" || key == "interval") { others[key] = value; continue }
    // The first matching suffix in list order is taken. For example, temperature_2m_icon_seamless
    // becomes temperature_2m with priority 3.
    val suffix = knownModels.firstOrNull { key.endsWith("_$it") }
    val variable = if (suffix != null) key.removeSuffix("_$suffix") else key
    // Unsuffixed keys get priority 6, after every known model.
    val prio = if (suffix != null) knownModels.indexOf(suffix) else knownModels.size
    variables.getOrPut(variable) { mutableListOf() } += Par(prio, value)
   }
   for ((variable, entries) in variables) {
    // sortedBy is stable, so entries with equal priority keep their key order.
    val ordered = entries.sortedBy { it.prioridad }
    // Solo los valores que son listas, con su prioridad.
    val arrays = ordered.filter { it.valor is JsonArray }.map {
     Pair(it.prioridad, it.valor as JsonArray)
    }.sortedBy { it.first }
    // If any model supplies an array, the scalar values of that variable are dropped.
    others[variable] = if (arrays.isNotEmpty()) {
     // Listas: por cada posición, el primer valor no-null según prioridad.
     val merged = (0 until arrays.maxOf { it.second.size }).map { idx ->
      arrays.asSequence().mapNotNull { it.second.getOrNull(idx) }.firstOrNull { it !is JsonNull }
       ?: JsonNull
     }
     JsonArray(merged)
    } else {
     // Escalar: el primer valor no-null según prioridad.
     ordered.map { it.valor }.firstOrNull { it !is JsonNull } ?: JsonNull
    }
   }
   // time and interval come first, then one key per variable; suffixed keys are gone.
   map[group] = JsonObject(others)
  }
  return json.encodeToString(JsonElement.serializer(), JsonObject(map))
 }
}
