/*
 * Updates two set-holding states for one string key. setState is replaced by W3.D_2.A0 applied to
 * its current set and the key, and then filterState by W3.D_2.y0 applied to its set and the key.
 * Both variants perform the same two writes in that order.
 */
package app.weather.ui;

import androidx.compose.runtime.MutableState;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStringSetAction implements Function0 {
    public final int variant;
    public final MutableState filterState;
    public final String key;
    public final MutableState setState;

    /**
     * Both states must hold a Set, because invoke casts their values without checking.
     */
    public ToggleStringSetAction(String str, MutableState setState, MutableState filterState, int i) {
        this.variant = i;
        this.key = str;
        this.setState = setState;
        this.filterState = filterState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableState sets = this.setState;
                sets.setValue(W3.D_2.A0((Set) sets.getValue(), this.key));
                MutableState filters = this.filterState;
                filters.setValue(W3.D_2.y0((Set) filters.getValue(), this.key));
                return Unit.INSTANCE;
            default:
                MutableState otherSets = this.setState;
                otherSets.setValue(W3.D_2.A0((Set) otherSets.getValue(), this.key));
                MutableState otherFilters = this.filterState;
                otherFilters.setValue(W3.D_2.y0((Set) otherFilters.getValue(), this.key));
                return Unit.INSTANCE;
        }
    }
}
