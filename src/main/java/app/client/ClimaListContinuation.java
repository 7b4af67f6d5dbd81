/*
 * Holds the suspended state of WeatherRepository.obtenerListaClima: the repository, an object and
 * a list kept across suspension, plus the result and label. invokeSuspend stores the resumed value
 * and calls that method again with this same frame.
 */
package app.client;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClimaListContinuation extends ContinuationImpl {
    public WeatherRepository L$0;
    public Object L$1;
    public List L$2;
    public Object result;
    public int label;
    public final WeatherRepository this$0;

    public ClimaListContinuation(WeatherRepository weatherRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells obtenerListaClima that it is resuming this frame.
        this.label |= Integer.MIN_VALUE;
        return WeatherRepository.obtenerListaClima(this.this$0, this);
    }
}
