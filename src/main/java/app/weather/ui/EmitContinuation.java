/*
 * Continuation used when MappingCollector.emit suspends. On resumption it saves the result, sets
 * the sign bit of label, and calls emit again with a null value and itself.
 */
package app.weather.ui;

public final class EmitContinuation extends coroutineimpl.ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public EmitContinuation(MappingCollector mappingCollector, coroutines.Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
