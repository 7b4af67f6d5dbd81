/*
 * Keeps insertAvisos's locals (avisos, avisosDao) across a suspension; on resume, invokeSuspend
 * stores the result, sets the top bit of state and re-enters insertAvisos with null arguments and
 * this continuation.
 */
package app.ui;

import util.ModificadoresUtil;

import eus.ordunte.core.database.dao.AvisosDao;

import java.util.List;

public final class AvisosContinuation extends continuations.ContinuationImpl {
    public Object result;
    public int state;
    public List avisos;
    public AvisosDao avisosDao;

    public AvisosContinuation(coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        state |= Integer.MIN_VALUE;
        return ModificadoresUtil.insertAvisos(null, null, this);
    }
}
