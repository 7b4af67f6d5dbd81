/*
 * Holds a source object, a modifier, an enabled flag and changed/defaults values, and on invoke
 * draws either BarraPeriodoTemporada or FondoAtmosferico with the same argument layout, casting
 * source to SeasonGeometry or SkyCondition2.
 */
package app.hunt.screen;

import app.weather.SeasonGeometry;
import app.weather.SkyCondition2;
import app.weather.ui.FondoAtmosfericoKt;

public final class SeasonBarLambda implements j4.e_2 {

    // Selects which composable is called: 0 season bar, otherwise atmospheric background.
    private final int kind;

    /**
     * Must be a SeasonGeometry when kind is 0 and a SkyCondition2 otherwise, or invoke throws
     * ClassCastException; null passes either cast.
     */
    private final Object source;

    private final V.o_2 modifier;

    private final boolean enabled;

    private final int changed;

    private final int defaults;

    public SeasonBarLambda(Object source, V.o_2 modifier, boolean enabled, int changed, int defaults, int kind) {
        this.kind = kind;
        this.source = source;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                J.p_2 composer = (J.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // Both branches compute changed the same way, ORing in 1 and then calling J.w_2.D,
                // so a stored 6 enters J.w_2.D as 7.
                int updatedChanged = J.w_2.D(this.changed | 1);
                SeasonBar.BarraPeriodoTemporada((SeasonGeometry) this.source, this.modifier, this.enabled, composer, updatedChanged, this.defaults);
                return V3.z_2.a;
            }
            default: {
                J.p_2 composer = (J.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedChanged = J.w_2.D(this.changed | 1);
                FondoAtmosfericoKt.FondoAtmosferico((SkyCondition2) this.source, this.modifier, this.enabled, composer, updatedChanged, this.defaults);
                return V3.z_2.a;
            }
        }
    }
}
