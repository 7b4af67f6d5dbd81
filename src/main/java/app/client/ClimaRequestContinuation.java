/*
 * Keeps the state of WeatherRepository.obtenerLecturaCerroja across a suspension: the repository
 * and a LecturaCerrojaEntity, with the result and label. On resumption it records the value and
 * calls the method again with this frame.
 */
package app.client;

import eus.ordunte.core.database.entity.LecturaCerrojaEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClimaRequestContinuation extends ContinuationImpl {
    public WeatherRepository L$0;
    public LecturaCerrojaEntity L$1;
    public Object result;
    public int label;
    public final WeatherRepository this$0;

    public ClimaRequestContinuation(WeatherRepository weatherRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = weatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return WeatherRepository.obtenerLecturaCerroja(this.this$0, this);
    }
}
