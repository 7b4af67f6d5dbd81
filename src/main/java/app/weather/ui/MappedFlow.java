/*
 * Flow wrapper that collects a source flow through a MappingCollector built around the downstream
 * collector, with mode choosing the collector variant 0, 1 or 2. Any mode other than 0 or 1 uses
 * variant 2. collect returns the suspension marker while the source is suspended and the unit
 * value once collection completes.
 */
package app.weather.ui;

public final class MappedFlow implements flow.Flow {
    public final int mode;
    public final flow.Flow source;

    public MappedFlow(Object source, int mode) {
        this.mode = mode;
        // The constructor accepts an Object and casts it, so a source that is not a flow.Flow
        // fails here with ClassCastException rather than later at collect time.
        this.source = (flow.Flow) source;
    }

    @Override
    public final Object collect(flow.FlowCollector flowCollector, coroutines.Continuation continuation) {
        base.Unit unit;
        base.Unit unit2;
        base.Unit unit3;
        switch (this.mode) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(flowCollector, 0);
                unit3 = base.Unit.INSTANCE;
                Object collected = this.source.collect(mappingCollector, continuation);
                return collected == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collected : unit3;
            case 1:
                MappingCollector mappingCollector2 = new MappingCollector(flowCollector, 1);
                unit2 = base.Unit.INSTANCE;
                Object collected2 = this.source.collect(mappingCollector2, continuation);
                return collected2 == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collected2 : unit2;
            default:
                MappingCollector mappingCollector3 = new MappingCollector(flowCollector, 2);
                unit = base.Unit.INSTANCE;
                Object collected3 = this.source.collect(mappingCollector3, continuation);
                return collected3 == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collected3 : unit;
        }
    }
}
