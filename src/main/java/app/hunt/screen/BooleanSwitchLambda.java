/*
 * Captures a season geometry, an enabled flag and a changed value, and on invoke calls one of two
 * SeasonBar legend composables chosen by kind, returning V3.z_2.a.
 */
package app.hunt.screen;

import app.weather.SeasonGeometry;

public final class BooleanSwitchLambda implements j4.e_2 {

    // Selects which legend composable is called.
    private final int kind;

    private final SeasonGeometry seasonGeometry;

    private final boolean enabled;

    private final int changed;

    public BooleanSwitchLambda(SeasonGeometry seasonGeometry, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.seasonGeometry = seasonGeometry;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * changedArg is only checked as a non-null Integer; the stored changed is passed on with
     * bit 0 set.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The cast runs before the switch, so a composer of another type fails with
        // ClassCastException whatever the kind.
        J.p_2 composer = (J.p_2) composerArg;
        ((Integer) changedArg).getClass();
        boolean enabled = this.enabled;
        // Kind 0 calls showLegend; any other value, negative included, falls to showLegendDefault
        // with the same arguments.
        switch (kind) {
            case 0:
                SeasonBar.showLegend(this.seasonGeometry, enabled, composer, this.changed | 1);
                return V3.z_2.a;
            default:
                SeasonBar.showLegendDefault(this.seasonGeometry, enabled, composer, this.changed | 1);
                return V3.z_2.a;
        }
    }
}
