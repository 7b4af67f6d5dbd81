/*
 * Raw Comparator whose ordering is chosen once by kind. Kind 0 orders AvisoMeteorologico by nivel
 * severity, 1 orders PronosticoHora by timestamp seconds, and any other value orders RegistroInfo
 * by id. Elements of another type make the cast throw ClassCastException.
 */
package app.weather;

import eus.ordunte.core.model.AvisoMeteorologico;
import eus.ordunte.core.model.PronosticoHora;
import eus.ordunte.core.model.RegistroInfo;

import java.util.Comparator;

public final class SortableComparator implements Comparator {
    public final int kind;

    public SortableComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        // 0: warnings in descending order; 1: forecast hours ascending; otherwise records ascending
        switch (this.kind) {
            case 0:
                // The operands are swapped to reverse the order: with o at severity 1 and o1 at 3
                // the result is positive, so 3 sorts first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((AvisoMeteorologico) o1).getNivel().severity,
                        ((AvisoMeteorologico) o).getNivel().severity);
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((PronosticoHora) o).getTimestampSegundos(), ((PronosticoHora) o1).getTimestampSegundos());
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((RegistroInfo) o).getId(), ((RegistroInfo) o1).getId());
        }
    }
}
