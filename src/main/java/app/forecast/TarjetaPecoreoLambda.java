/*
 * Stores six untyped values and two ints and, when invoked with a Composer, calls one of two
 * composables chosen by $framed. Each Object field is cast to a type that depends on the branch,
 * so the same field carries different data per use: $window$delegate is a GrazingContext for
 * TarjetaPecoreo and a LocalDate for mostrarDialogoDetalle.
 */
package app.forecast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.hunt.screen.HuntingScreenKt;

import app.weather.ContrastLine;
import app.weather.DayWindowReading;
import app.weather.HuntingStamp;
import app.weather.LegalWindow;
import app.weather.PecoreoOriginLine;
import app.weather.SpeciesToday;
import app.weather.WeeklyPecoreoReading;
import app.weather.WindowPecoreoReading;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TarjetaPecoreoLambda implements Function2 {
    public final Object $estado;
    public final Object $fechaSeleccionada$delegate;
    public final int $framed;
    public final Object $onPersistChange;
    public final Object $onPrimaChange;
    public final int $mutate;
    public final Object $window;
    public final Object $window$delegate;

    /**
     * obj through obj6 map in order to $window, $estado, $window$delegate, $onPersistChange,
     * $onPrimaChange and $fechaSeleccionada$delegate; i is the changed flags and i2 the selector.
     */
    public TarjetaPecoreoLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.$framed = i2;
        this.$window = obj;
        this.$estado = obj2;
        this.$window$delegate = obj3;
        this.$onPersistChange = obj4;
        this.$onPrimaChange = obj5;
        this.$fechaSeleccionada$delegate = obj6;
        this.$mutate = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$framed) {
            case 0:
                Composer editor = (Composer) obj;
                // Only this branch sets bit 0 on $mutate and runs it through the runtime's
                // updateChangedFlags before passing it on; the other branch hands $mutate over
                // unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$mutate | 1);
                PecoreoBlocks.TarjetaPecoreo((WindowPecoreoReading) this.$window, (PecoreoOriginLine) this.$estado, (GrazingContext) this.$window$delegate, (ContrastLine) this.$onPersistChange, (DayWindowReading) this.$onPrimaChange, (WeeklyPecoreoReading) this.$fechaSeleccionada$delegate, editor, updateChangedFlags);
                return Unit.INSTANCE;
            // Any $framed other than 0 opens the detail dialog.
            default:
                LocalDate fechaSeleccionada = (LocalDate) this.$window$delegate;
                Composer editor2 = (Composer) obj;
                Function0 eliminar = (Function0) this.$fechaSeleccionada$delegate;
                int i = this.$mutate;
                HuntingScreenKt.mostrarDialogoDetalle((SpeciesToday) this.$window, (String) this.$estado, fechaSeleccionada, (HuntingStamp) this.$onPersistChange, (LegalWindow) this.$onPrimaChange, eliminar, editor2, i);
                return Unit.INSTANCE;
        }
    }
}
