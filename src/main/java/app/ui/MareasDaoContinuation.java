package app.ui;

import app.meteo.util.WeatherUtils;

import eus.ordunte.core.database.dao.MareasDao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

// Suspend state for the tide replacement call.
public final class MareasDaoContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public MareasDao dao;
    public List list;

    public MareasDaoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resumed for the suspend state machine.
        this.state |= Integer.MIN_VALUE;
        // On resume, replaceMareas continues from the state and fields saved here, so the null
        // arguments are not read.
        return WeatherUtils.replaceMareas(null, null, null, this);
    }
}
