/*
 * Builds an int table sized to the number of StateKind constants, mapping positions 0, 1 and 2 to
 * 1, 2 and 3 and leaving any later positions at 0.
 */
package app.hunt.screen;

import app.weather.StateKind;

public abstract class StateKindSwitchMap {
    public static final int[] $SwitchMap$app$weather$StateKind;

    static {
        int[] mapping = new int[StateKind.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$weather$StateKind = mapping;
    }
}
