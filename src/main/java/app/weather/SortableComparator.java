package app.weather;

import eus.ordunte.core.model.AvisoMeteorologico;
import eus.ordunte.core.model.PronosticoHora;
import eus.ordunte.core.model.RegistroInfo;

import java.util.Comparator;

/**
 * Serves three element types, chosen by kind. Passing elements of another type for that kind
 * throws ClassCastException.
 */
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
                // Passing o1 before o reverses the order. Equal severities return 0, so a stable
                // sort keeps their input order.
                return android.support.v4.media.session.ValueComparisons.compareValues(((AvisoMeteorologico) o1).nivel.severity,
                        ((AvisoMeteorologico) o).nivel.severity);
            case 1:
                return android.support.v4.media.session.ValueComparisons.compareValues(((PronosticoHora) o).timestampSegundos, ((PronosticoHora) o1).timestampSegundos);
            default:
                return android.support.v4.media.session.ValueComparisons.compareValues(((RegistroInfo) o).orden, ((RegistroInfo) o1).orden);
        }
    }
}
