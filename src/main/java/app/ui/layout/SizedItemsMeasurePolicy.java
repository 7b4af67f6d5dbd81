/*
 * Lays children out from a list of a0.d_2 bounds that boundsProvider returns on each call to b.
 * The i-th bound goes with the i-th child, a null bound skips that child, and a null list yields
 * no pairs. The pairs go to a PlacementBlock of kind 1, and K gets h and g of j.
 */
package app.ui.layout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

import o0.O_2;
import o0.P_2;
import o0.Q_2;
import o0.S_2;
import o0.a0_2;

import q4.t_2;

import W3.w_2;

public final class SizedItemsMeasurePolicy implements P_2 {
    public final Function0 boundsProvider;

    public SizedItemsMeasurePolicy(Function0 boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    // Each child is measured to its bounds' size and paired with its rounded offset.
    @Override
    public final Q_2 b(S_2 measureScope, List list, long j) {
        // Read on every call, so a change in the bounds takes effect at the next call to b.
        List list2 = (List) this.boundsProvider.invoke();
        ArrayList arrayList = null;
        // With no bounds list, arrayList stays null and PlacementBlock receives null.
        if (list2 != null) {
            arrayList = new ArrayList(list2.size());
            int size = list2.size();
            // The loop runs over the bounds, not the children. If list holds fewer children than
            // there are bounds, get throws IndexOutOfBoundsException.
            for (int i = 0; i < size; i++) {
                a0.d_2 itemBounds = (a0.d_2) list2.get(i);
                Pair placed;
                if (itemBounds != null) {
                    // The values from c() and b() are floored before the int cast, for example
                    // 12.9 becomes 12, and 5 is passed as given.
                    a0_2 c = ((O_2) list.get(i)).c(android.support.v4.media.session.b_2.b((int) (float) Math.floor(itemBounds.c()), (int) (float) Math.floor(itemBounds.b()), 5));
                    // The fields a and b are rounded to the nearest int, for example 3.4 becomes 3
                    // and 3.5 becomes 4.
                    long a = t_2.a(MathKt.roundToInt(itemBounds.a), MathKt.roundToInt(itemBounds.b));
                    placed = new Pair(c, new J0.i_2(a));
                } else {
                    placed = null;
                }
                // A skipped child shifts the later pairs down, so positions in arrayList stop
                // matching child indices.
                if (placed != null) {
                    arrayList.add(placed);
                }
            }
        }
        int h = J0.a_2.h(j);
        int g = J0.a_2.g(j);
        int i2 = 1;
        PlacementBlock placementBlock = new PlacementBlock(i2, arrayList);
        return measureScope.K(h, g, w_2.r, placementBlock);
    }
}
