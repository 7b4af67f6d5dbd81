package app.weather.ui

import androidx.compose.runtime.MutableState
import eus.ordunte.core.model.PronosticoHora

/**
 * Kind picks the behaviour: 0 stores true, 1 toggles an hour, any other value stores a set.
 */
class SelectionCallback(
    val selection: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) { when (kind) {
        0 -> {
            selection.value = true
        }

        1 -> {
            val hora = it as PronosticoHora
            // Hours match by horaTexto, so different instances with equal text count as the same
            // hour.
            val actual = selection.value as PronosticoHora?

            // Si se pulsa la misma hora, colapsar.
            // Si se pulsa una hora distinta, expandir/cambiar a la nueva.
            selection.value = if (actual?.horaTexto == hora.horaTexto) null else hora
        }

        else -> {
            selection.value = it as Set<*>
        }
    } }
}
