/*
 * Coroutine body that, when started, hands the captured set of strings to the captured
 * one-argument function once and then finishes. It has no suspension point, so it completes in a
 * single step.
 */
package app.weather.ui;

import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetEmitContinuation extends SuspendLambda implements Function2 {
    public final Function1 $content;
    public final Set<String> $setState;

    public SetEmitContinuation(Function1 function1, Set set, Continuation continuation) {
        super(2, continuation);
        this.$content = function1;
        this.$setState = set;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start needs a fresh instance bound to the new continuation, so the same function
        // and set are passed into a new object.
        return new SetEmitContinuation(this.$content, this.$setState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetEmitContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed incoming result is rethrown before the function is called.
        ResultKt.throwOnFailure(obj);
        this.$content.invoke(this.$setState);
        return Unit.INSTANCE;
    }
}
