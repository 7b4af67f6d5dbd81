/*
 * Captures a pressure jump, a colour, a modifier and changed/defaults values, and on invoke draws
 * BarraSaltoPresion_3IgeMak with them, first sending changed with bit 0 set through J.w_2.D.
 */
package app.hunt.screen;

public final class PressureBarLambda implements j4.e_2 {

    private final double pressureJump;

    /**
     * Kept as a raw long and passed on as is, without being wrapped in another type.
     */
    private final long color;

    private final V.o_2 modifier;

    private final int changed;

    private final int defaults;

    public PressureBarLambda(double pressureJump, long color, V.o_2 modifier, int changed, int defaults) {
        this.pressureJump = pressureJump;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).intValue();
        int updatedChanged = J.w_2.D(this.changed | 1);
        ThermalDisplayKt.BarraSaltoPresion_3IgeMak(this.pressureJump, this.color, this.modifier, composer, updatedChanged, this.defaults);
        return V3.z_2.a;
    }
}
