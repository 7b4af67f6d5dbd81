/*
 * Each invoke call creates a new instance bound to the given continuation, casts the five inputs
 * into its fields and runs invokeSuspend at once. The snapshot is therefore returned directly,
 * with no suspension.
 */
package app.client;

import eus.ordunte.core.database.entity.ClimaActualEntity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

/**
 * Combines the current weather and four lists into one BloquesObservados. The sixth argument is the
 * continuation.
 */
public final class ClimaSnapshotAssembler extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public ClimaActualEntity L$0;
    public List L$1;
    public List L$2;
    public List L$3;
    public List L$4;

    public ClimaSnapshotAssembler(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // A new instance per call keeps concurrent uses from sharing captured fields.
        ClimaSnapshotAssembler climaSnapshotAssembler = new ClimaSnapshotAssembler((Continuation) obj6);
        climaSnapshotAssembler.L$0 = (ClimaActualEntity) obj;
        climaSnapshotAssembler.L$1 = (List) obj2;
        climaSnapshotAssembler.L$2 = (List) obj3;
        climaSnapshotAssembler.L$3 = (List) obj4;
        climaSnapshotAssembler.L$4 = (List) obj5;
        return climaSnapshotAssembler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value holds a failure. Otherwise the value is ignored, because
        // invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        // Fields go in the order the arguments arrived. A null current weather is passed on
        // unchanged and is not checked here.
        return new BloquesObservados(this.L$0, this.L$1, this.L$2, this.L$3, this.L$4);
    }
}
