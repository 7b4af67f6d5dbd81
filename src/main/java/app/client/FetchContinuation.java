/*
 * Keeps the state of LocationRepository.resolveLocation across a suspension: a Coordinates value,
 * the result and the label. On resumption it records the value and calls resolveLocation again
 * with a null first argument and this frame.
 */
package app.client;

import app.location.LocationRepository;
import app.weather.Coordinates;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Coordinates L$0;
    public Object result;
    public int label;
    public final LocationRepository this$0;

    public FetchContinuation(LocationRepository locationRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = locationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed, so the method continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveLocation(null, this);
    }
}
