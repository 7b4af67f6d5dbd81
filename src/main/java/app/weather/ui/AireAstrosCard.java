/*
 * Restart lambda that re-invokes TarjetaAireYAstros with the captured air reading, sun reading,
 * time, astronomy flag, modifier and default flags. Before the call, the changed mask gets bit 0
 * set and passes through updateChangedFlags. The incoming integer argument is cast but not used,
 * and both kind branches perform the identical call.
 */
package app.weather.ui;

import eus.ordunte.core.model.LecturaAire;
import eus.ordunte.core.model.LecturaSolHoy;

import java.time.LocalTime;

public final class AireAstrosCard implements functions.ComposeLambda {
    public final int kind;
    public final LecturaAire aire;
    public final LecturaSolHoy sol;
    public final LocalTime time;
    public final boolean showAstros;
    public final ui.Modifier2 modifier;
    /**
     * changed and defaultFlags are the masks captured when this lambda was created, kept so that
     * the same call can be repeated.
     */
    public final int changed;
    public final int defaultFlags;

    public AireAstrosCard(LecturaAire lecturaAire, LecturaSolHoy lecturaSolHoy, LocalTime localTime, boolean showAstros, ui.Modifier2 modifier2, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.aire = lecturaAire;
        this.sol = lecturaSolHoy;
        this.time = localTime;
        this.showAstros = showAstros;
        this.modifier = modifier2;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                LocalTime localTime = this.time;
                runtime.Composer composer = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Before conversion the low two bits become 1 or 3 and never 2; for example,
                // changed 6 becomes 7.
                int updatedFlags = runtime.ChildMatcher.updateChangedFlags(this.changed | 1);
                AstroCardsKt.TarjetaAireYAstros(this.aire, this.sol, localTime, this.showAstros, this.modifier, composer, updatedFlags, this.defaultFlags);
                return base.Unit.INSTANCE;
            default:
                LocalTime localTime2 = this.time;
                runtime.Composer composer2 = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updatedFlags2 = runtime.ChildMatcher.updateChangedFlags(this.changed | 1);
                AstroCardsKt.TarjetaAireYAstros(this.aire, this.sol, localTime2, this.showAstros, this.modifier, composer2, updatedFlags2, this.defaultFlags);
                return base.Unit.INSTANCE;
        }
    }
}
