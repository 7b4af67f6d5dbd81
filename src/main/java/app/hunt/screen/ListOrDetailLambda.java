/*
 * Stores two untyped slots, an enabled flag and a changed value, and on invoke calls
 * mostrarTarjetaVisibilidad, territoryRow or territoryScreen depending on kind. A typed
 * constructor fixes kind 1 for the row case; the general constructor accepts any kind.
 */
package app.hunt.screen;

import app.territory.TerritoryComposablesKt;
import app.territory.TerritoryViewModel;
import app.weather2.WeatherViewModel;

import java.util.List;

public final class ListOrDetailLambda implements j4.e_2 {

    // Selects which composable is called.
    private final int kind;

    private final Object first;

    private final Object second;

    private final boolean enabled;

    private final int changed;

    /**
     * Row form: kind is fixed at 1, with the String stored in first and the callback in second,
     * matching the casts in case 1.
     */
    public ListOrDetailLambda(String str, boolean enabled, j4.a_2 onClick, int changed) {
        this.kind = 1;
        this.first = str;
        this.enabled = enabled;
        this.second = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // Slot types by kind: 0 Integer and List, 1 String and callback, other WeatherViewModel
        // and TerritoryViewModel. A mismatch throws ClassCastException on invoke. changed is
        // always passed with bit 0 set.
        switch (kind) {
            case 0:
                HuntingScreenKt.mostrarTarjetaVisibilidad((Integer) this.first, (List) this.second, this.enabled, composer, this.changed | 1);
                return V3.z_2.a;
            case 1:
                TerritoryComposablesKt.territoryRow((String) this.first, this.enabled, (j4.a_2) this.second, composer, this.changed | 1);
                return V3.z_2.a;
            default:
                TerritoryComposablesKt.territoryScreen((WeatherViewModel) this.first, (TerritoryViewModel) this.second, this.enabled, composer, this.changed | 1);
                return V3.z_2.a;
        }
    }

    /**
     * Takes kind explicitly; nothing here checks that the slot contents suit it.
     */
    public ListOrDetailLambda(Object first, Object second, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.changed = changed;
    }
}
