/*
 * A P_2 policy whose kind picks its behavior. Kind 0 calls c on every element of list with the
 * same constraints j and hands the results to a PlacementBlock. Any other kind passes
 * EmptyPlacement and never reads list. In both cases K gets J0.a_2.h(j) and J0.a_2.g(j).
 */
package app.ui.layout;

import java.util.ArrayList;
import java.util.List;

import o0.O_2;
import o0.P_2;
import o0.Q_2;
import o0.S_2;

import W3.w_2;

public final class LayoutMeasurePolicy implements P_2 {
    /**
     * These are shared instances for kinds 0 and 1. A new instance with any kind other than 0 acts
     * like EMPTY.
     */
    public static final LayoutMeasurePolicy MEASURE_CHILDREN = new LayoutMeasurePolicy(0);
    public static final LayoutMeasurePolicy EMPTY = new LayoutMeasurePolicy(1);
    public final int kind;

    public LayoutMeasurePolicy(int i) {
        this.kind = i;
    }

    @Override
    public final Q_2 b(S_2 measureScope, List list, long j) {
        switch (this.kind) {
            case 0:
                // Sized to the list, and filled in list order, so the results keep the same
                // indices as list.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(((O_2) list.get(i)).c(j));
                }
                int h = J0.a_2.h(j);
                int g = J0.a_2.g(j);
                // PlacementBlock kind 0 takes this plain list. SizedItemsMeasurePolicy passes kind
                // 1 with a list of pairs instead.
                PlacementBlock placementBlock = new PlacementBlock(0, arrayList);
                return measureScope.K(h, g, w_2.r, placementBlock);
            default:
                // Takes the maximum constraints and measures no children.
                int h2 = J0.a_2.h(j);
                int g2 = J0.a_2.g(j);
                EmptyPlacement emptyPlacement = EmptyPlacement.INSTANCE;
                return measureScope.K(h2, g2, w_2.r, emptyPlacement);
        }
    }
}
