/*
 * Implements a one-argument function whose behaviour is chosen by kind. The receiver and argument
 * are fixed at construction and cast on every call, so they must match the kind, or the casts
 * throw.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.modifiers.ModificadoresUtil
import app.territory.ScrollToPageContinuation
import app.scroll.PageScrollState
import app.weather.Orientacion
import app.weather.ThermalDirection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FunctionAdapter(
    internal val kind: Int,
    internal val receiver: Any,
    internal val argument: Any
) : Function1<Any?, Any?> {
    override fun invoke(arg1: Any?): Any? {
        // Kind 0 passes the captured list and arg1, cast to a continuation, to applyModifiers and
        // returns whatever that call yields.
        if (kind == 0) {
            val messageEvent = receiver as AvisosDaoImpl
            return ModificadoresUtil.applyModifiers(messageEvent, argument as List<*>, arg1 as Continuation<*>)
        }
        // Kind 1 sets the content description to the orientation label and the direction label,
        // joined by ": ".
        if (kind == 1) {
            (arg1 as SemanticsPropertyReceiver).contentDescription = (receiver as Orientacion).label() + ": " + (argument as ThermalDirection).displayLabel()
            return Unit
        }
        (receiver as CoroutineScope).launch(block = ScrollToPageContinuation(argument as PageScrollState, arg1 as Int, null))
        // Any kind other than 0 and 1 gets here after launching ScrollToPageContinuation in the
        // captured scope, with arg1 as its Int argument; the caller does not wait for it.
        return Unit
    }
}
