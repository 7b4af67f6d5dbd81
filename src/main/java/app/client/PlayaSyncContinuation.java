/*
 * Keeps the state of HuntingRepository.fetchSpecies across a suspension: the repository, a String
 * and a CacheRecord, with the result and label. On resumption it calls fetchSpecies again with a
 * null argument and this frame.
 */
package app.client;

import app.cache.CacheRecord;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayaSyncContinuation extends ContinuationImpl {
    public HuntingRepository L$0;
    public String L$1;
    public CacheRecord L$2;
    public Object result;
    public int label;
    public final HuntingRepository this$0;

    public PlayaSyncContinuation(HuntingRepository huntingRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = huntingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed, so fetchSpecies continues at label.
        this.label |= Integer.MIN_VALUE;
        return HuntingRepository.fetchSpecies(this.this$0, null, this);
    }
}
