/*
 * Keeps the result and label of EmittingCollector.emit while it is suspended. On resumption it
 * stores the value and calls emit again with a null value and this frame.
 */
package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds no fields beyond result and label, because emit keeps nothing else across the suspension.
 */
public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EmittingCollector this$0;

    public FlowEmitContinuation(EmittingCollector emittingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = emittingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
