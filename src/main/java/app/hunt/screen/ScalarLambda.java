package app.hunt.screen;

public final class ScalarLambda implements j4.e_2 {

    private final float fraction;

    private final V.o_2 modifier;

    private final int changed;

    private final int defaults;

    public ScalarLambda(float fraction, V.o_2 modifier, int changed, int defaults) {
        this.fraction = fraction;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * changedArg is only checked as a non-null Integer. fraction, modifier, changed (with bit 0
     * set) and defaults go to mostrarBarraLuzLunar.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        HuntingScreenKt.mostrarBarraLuzLunar(this.fraction, this.modifier, composer, this.changed | 1, this.defaults);
        return V3.z_2.a;
    }
}
