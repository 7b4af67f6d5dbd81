/*
 * Wraps a no-argument action as a one-argument event handler. Each call casts its argument by kind
 * (0 and 2 expect a GestureEvent; 1 and any other value expect a ChangeEvent), then runs action
 * and ignores the event.
 */
package app.weather.ui

import app.weather.events.ChangeEvent
import app.weather.events.GestureEvent
import kotlin.Function1

/**
 * Recibe un evento y ejecuta [action] sin usar su contenido.
 */
internal class ActionInvoker2(
    private val action: () -> Unit,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            // If the argument is the wrong type, the cast throws before action runs.
            0 -> { @Suppress("UNUSED_VARIABLE") val e = p1 as GestureEvent
                   action() }
            1 -> { @Suppress("UNUSED_VARIABLE") val e = p1 as ChangeEvent
                   action() }
            2 -> { @Suppress("UNUSED_VARIABLE") val e = p1 as GestureEvent
                   action() }
            else -> { @Suppress("UNUSED_VARIABLE") val e = p1 as ChangeEvent
                      action() }
        }
    }
}
