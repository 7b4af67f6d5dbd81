package app.forecast2

import kotlinx.serialization.json.JsonElement

/**
 * Un valor de un campo con la prioridad de su modelo, para fusionarlos por prioridad.
 */
internal data class Par(val prioridad: Int, val valor: JsonElement)
