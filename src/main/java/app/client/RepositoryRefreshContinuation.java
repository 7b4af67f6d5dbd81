/*
 * Keeps the state of WeatherRepository.actualizarLluvia across a suspension: the repository, the
 * result and the label. On resumption it calls actualizarLluvia again with 0L and this frame.
 */
package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryRefreshContinuation extends ContinuationImpl {
    public WeatherRepository L$0;
    public Object result;
    public int label;
    public final WeatherRepository this$0;

    public RepositoryRefreshContinuation(WeatherRepository weatherRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells actualizarLluvia that this call resumes the frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.actualizarLluvia(0L, this);
    }
}
