package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State for actualizarDorratoCampo: Z$0 keeps a boolean and J$0 a long across the suspension.
 */
public final class ClimaCacheContinuation extends ContinuationImpl {
    public Object L$0;
    public E4.a_2 L$1;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final WeatherRepository this$0;

    public ClimaCacheContinuation(WeatherRepository weatherRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption so actualizarDorratoCampo reuses this frame instead of starting
        // again.
        this.label |= Integer.MIN_VALUE;
        return WeatherRepository.actualizarDorratoCampo(this.this$0, false, this);
    }
}
