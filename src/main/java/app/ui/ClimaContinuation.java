/*
 * Keeps insertClimaActual's locals (climas, actuales, previsiones, climaDao) across a suspension;
 * on resume, invokeSuspend stores the result, sets the sign bit of state and calls
 * insertClimaActual again with five null arguments and this continuation.
 */
package app.ui;

import eus.ordunte.core.database.dao.ClimaDao;

import java.util.List;

import app.platform.CursorUtil;

// Continuaciones para funciones 'suspend'

public final class ClimaContinuation extends continuations.ContinuationImpl {
    public Object result;
    public int state;
    public List climas;
    public List actuales;
    public List previsiones;
    public ClimaDao climaDao;

    public ClimaContinuation(coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        state |= Integer.MIN_VALUE;
        return CursorUtil.insertClimaActual(null, null, null, null, null, this);
    }
}
