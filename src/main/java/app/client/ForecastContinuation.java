/*
 * Keeps the state of WeatherRepository.obtenerListaAvisos across a suspension: an object, an
 * AreaKind, Coordinates and an E4.d_2. Unlike the other frames, its invokeSuspend wraps a finished
 * value in kotlin.Result.
 */
package app.client;

import app.weather.AreaKind;
import app.weather.Coordinates;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForecastContinuation extends ContinuationImpl {
    public Object L$0;
    public AreaKind L$1;
    public Coordinates L$2;
    public E4.d_2 L$3;
    public Object result;
    public int label;
    public final WeatherRepository this$0;

    public ForecastContinuation(WeatherRepository weatherRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object a = this.this$0.obtenerListaAvisos(null, null, this);
        // If obtenerListaAvisos suspends again, the marker is passed upward unwrapped so that the
        // caller also suspends.
        if (a == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return a;
        }
        // A finished value is boxed in Result before it is handed to the waiting continuation.
        return new Result(a);
    }
}
