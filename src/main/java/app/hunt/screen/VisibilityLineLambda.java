/*
 * Captures readings, a colour, a modifier and changed/defaults values, and on invoke draws
 * LineaVisibilidad_3IgeMak with them, passing changed with bit 0 set through J.w_2.D.
 */
package app.hunt.screen;

import java.util.List;

public final class VisibilityLineLambda implements j4.e_2 {

    private final int kind;

    /**
     * Kept by reference as given, not copied, so the callee sees whatever the list holds at
     * invoke.
     */
    private final List readings;

    private final long color;

    private final V.o_2 modifier;

    private final int changed;

    private final int defaults;

    public VisibilityLineLambda(List readings, long color, V.o_2 modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.readings = readings;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        J.p_2 composer = (J.p_2) composerArg;
        // Both branches make the identical call, so kind has no effect on the output; any value
        // draws the same line.
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).intValue();
                VisibilityLineKt.LineaVisibilidad_3IgeMak(this.readings, this.color, this.modifier, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            default:
                ((Integer) changedArg).intValue();
                VisibilityLineKt.LineaVisibilidad_3IgeMak(this.readings, this.color, this.modifier, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
        }
    }
}
