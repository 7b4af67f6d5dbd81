/*
 * Moves a string value between two map-of-sets states under one key: the value is added to the set
 * in mapState and removed from the matching set in otherMapState. Each write stores a new map and
 * a new set built by the Kotlin collection helpers instead of changing the old ones, so Compose
 * state readers see a new value. Both variants run the same steps in the same order.
 */
package app.weather.ui;

import androidx.compose.runtime.MutableState;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class MapSetToggleAction implements Function0 {
    public final int variant;
    public final String key;
    public final MutableState mapState;
    public final MutableState otherMapState;
    public final String value;

    public MapSetToggleAction(String key, String value, MutableState mapState, MutableState otherMapState, int variant) {
        this.variant = variant;
        this.key = key;
        this.value = value;
        this.mapState = mapState;
        this.otherMapState = otherMapState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // A missing key counts as an empty set
                Set current = (Set) ((Map) this.mapState.getValue()).get(this.key);
                // Example: with key "a" and value "y", {a=[x]} becomes {a=[x, y]}. Adding a value
                // that is already present leaves the set's contents as they were.
                this.mapState.setValue(MapsKt.plus((Map) this.mapState.getValue(), new Pair(this.key, SetsKt.plus(current != null ? current : EmptySet.INSTANCE, this.value))));
                Set other = (Set) ((Map) this.otherMapState.getValue()).get(this.key);
                // If the key was missing, the removal still writes it with an empty set, so
                // afterwards otherMapState always holds an entry for this key.
                this.otherMapState.setValue(MapsKt.plus((Map) this.otherMapState.getValue(), new Pair(this.key, SetsKt.minus(other != null ? other : EmptySet.INSTANCE, this.value))));
                return Unit.INSTANCE;
            }
            default: {
                Set current = (Set) ((Map) this.mapState.getValue()).get(this.key);
                this.mapState.setValue(MapsKt.plus((Map) this.mapState.getValue(), new Pair(this.key, SetsKt.plus(current != null ? current : EmptySet.INSTANCE, this.value))));
                Set other = (Set) ((Map) this.otherMapState.getValue()).get(this.key);
                this.otherMapState.setValue(MapsKt.plus((Map) this.otherMapState.getValue(), new Pair(this.key, SetsKt.minus(other != null ? other : EmptySet.INSTANCE, this.value))));
                return Unit.INSTANCE;
            }
        }
    }
}
