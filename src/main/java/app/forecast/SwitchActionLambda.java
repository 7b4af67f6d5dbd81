/*
 * Case 0 goes to PecoreoBlocks, cases 1 to 3 to HuntingScreenKt, case 4 to CameraComposables, and
 * every other value of $arity to rainWarningText. The Composer is the first argument of invoke;
 * the text and flags come from the fields set at construction.
 */
package app.forecast;

import androidx.compose.runtime.Composer;

import app.hunt.screen.HuntingScreenKt;

import app.weather.ui.CameraComposables;
import app.weather.ui.RainDisplayKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One lambda class serves six text composables. $arity picks the target, and $sessionState and
 * $changed are passed on, $changed with bit 0 set.
 */
public final class SwitchActionLambda implements Function2 {
    public final int $arity;
    public final int $changed;
    public final String $sessionState;

    /**
     * The selector is the last parameter: new SwitchActionLambda(text, 4, 2) stores $changed = 4
     * and $arity = 2, which calls mostrarLineaPeriodo with flags 4 | 1 = 5.
     */
    public SwitchActionLambda(String str, int i, int i2) {
        this.$arity = i2;
        this.$sessionState = str;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int arity = this.$arity;
        Composer editor = (Composer) obj;
        String text = this.$sessionState;
        switch (arity) {
            case 0:
                PecoreoBlocks.showIndicacionBlock(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
            case 1:
                HuntingScreenKt.mostrarPeriodoFicha(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
            case 2:
                HuntingScreenKt.mostrarLineaPeriodo(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
            case 3:
                HuntingScreenKt.mostrarDetalleVina(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
            case 4:
                CameraComposables.showErrorMessage(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
            // The default also covers negative values and anything above 4.
            default:
                RainDisplayKt.rainWarningText(text, editor, this.$changed | 1);
                return Unit.INSTANCE;
        }
    }
}
