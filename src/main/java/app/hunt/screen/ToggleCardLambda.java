/*
 * Captures a TextCard, an optional component index, an enabled flag and a changed value, and on
 * invoke passes all four to one of two card composables selected by kind.
 */
package app.hunt.screen;

import app.weather.TextCard;

public final class ToggleCardLambda implements j4.e_2 {

    // Selects which card composable is called.
    private final int kind;

    private final TextCard textCard;

    /**
     * A boxed Integer, so null can be stored and is handed on as is; nothing here unboxes it.
     */
    private final Integer componentIndex;

    private final boolean enabled;

    private final int changed;

    /**
     * kind is not checked, so any value other than 0 behaves like 1.
     */
    public ToggleCardLambda(TextCard textCard, Integer componentIndex, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.textCard = textCard;
        this.componentIndex = componentIndex;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        boolean enabled = this.enabled;
        // 0 calls mostrarMetaFichaEspecie and every other kind calls mostrarMetaFicha. Both
        // receive changed with bit 0 set, and changedArg is only type-checked.
        switch (kind) {
            case 0:
                HuntingScreenKt.mostrarMetaFichaEspecie(this.textCard, this.componentIndex, enabled, composer, this.changed | 1);
                return V3.z_2.a;
            default:
                HuntingScreenKt.mostrarMetaFicha(this.textCard, this.componentIndex, enabled, composer, this.changed | 1);
                return V3.z_2.a;
        }
    }
}
