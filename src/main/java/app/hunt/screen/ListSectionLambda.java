/*
 * Captures a list and a changed value, and on invoke hands the list to mostrarVientoPorFranjas
 * when kind is 0, or to mostrarVientoEnFranjas otherwise, passing changed with bit 0 set.
 */
package app.hunt.screen;

import java.util.List;

public final class ListSectionLambda implements j4.e_2 {

    // Selects which wind list composable is called.
    private final int kind;

    private final List items;

    private final int changed;

    /**
     * Parameter order is changed, kind, items, unlike the fields. items is kept by reference, not
     * copied, so later changes to that list are visible at invoke.
     */
    public ListSectionLambda(int changed, int kind, List items) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        List items = this.items;
        switch (kind) {
            case 0:
                HuntingScreenKt.mostrarVientoPorFranjas(items, composer, this.changed | 1);
                return V3.z_2.a;
            default:
                HuntingScreenKt.mostrarVientoEnFranjas(items, composer, this.changed | 1);
                return V3.z_2.a;
        }
    }
}
