/*
 * Captures a String, a modifier and changed/defaults values, and on invoke passes them to one of
 * three composables that share the same signature, chosen by kind.
 */
package app.hunt.screen;

import app.weather.ui.RainRadarKt;

public final class SkyLayerLambda implements j4.e_2 {

    // Selects which composable is called.
    private final int kind;

    /**
     * The same String is the first argument in every branch. Its type is fixed, so no cast is
     * needed, unlike the Object slots of the other multi-kind lambdas.
     */
    private final String text;

    private final V.o_2 modifier;

    private final int changed;

    private final int defaults;

    public SkyLayerLambda(String text, V.o_2 modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        J.p_2 composer = (J.p_2) composerArg;
        // changedArg is cast to Integer before the switch, so a non-Integer fails for every kind;
        // the branches then read it only to catch null.
        Integer changedValue = (Integer) changedArg;
        // 0 draws CapaCieloFranja, 1 draws replayDiscoFranjaTermica, and anything else draws
        // AvisoVisorRadar3. Every case ORs 1 into changed through J.w_2.D.
        switch (kind) {
            case 0:
                changedValue.intValue();
                SkyBandKt.CapaCieloFranja(this.text, this.modifier, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 1:
                changedValue.getClass();
                ThermalDisplayKt.replayDiscoFranjaTermica(this.text, this.modifier, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            default:
                changedValue.getClass();
                RainRadarKt.AvisoVisorRadar3(this.text, this.modifier, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
        }
    }
}
