/*
 * Holds two untyped argument slots plus changed and defaults values, and on invoke casts the slots
 * to the types of the composable chosen by kind and calls it. Kinds 0 to 6 each select one
 * composable, and any other value selects TarjetasDorratoYEntorno. Every branch returns V3.z_2.a.
 */
package app.hunt.screen;

import app.weather.MessageCard;
import app.weather.MoonPhaseState;
import app.weather.ui.CostaComposablesKt;
import app.weather.ui.LunarCardKt;
import app.weather.ui.ValleScreensKt;
import eus.ordunte.core.model.FotoDelValle;
import eus.ordunte.core.model.FranjaViento;
import eus.ordunte.core.model.LecturaTermicaLadera;
import eus.ordunte.core.model.PrediccionPlayaLaredo;
import eus.ordunte.core.model.TendenciaPresion;

public final class CardsLambda implements j4.e_2 {

    // Selects which composable is called.
    private final int kind;

    /**
     * Cast on invoke: a String for kind 0, otherwise the model type the selected composable
     * expects, such as FranjaViento or TendenciaPresion; a wrong pairing with kind throws
     * ClassCastException only when invoked.
     */
    private final Object first;

    /**
     * A String for kind 0; for every other kind, a V.o_2 passed as the composable's second
     * argument. Null passes either cast.
     */
    private final Object second;

    private final int changed;

    /**
     * Passed through unchanged to the selected composable in every branch, unlike changed.
     */
    private final int defaults;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        J.p_2 composer = (J.p_2) composerArg;
        Integer changedValue = (Integer) changedArg;
        // changedValue is only read to fail fast on a null or non-Integer argument; its value
        // never reaches the callee, which gets the stored changed instead.
        switch (kind) {
            case 0:
                changedValue.getClass();
                HuntingScreenKt.mostrarEstadoVedas((String) this.first, (String) this.second, composer, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 1:
                changedValue.getClass();
                HuntingScreenKt.mostrarCeldaFranjaViento((FranjaViento) this.first, (V.o_2) this.second, composer, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 2:
                changedValue.intValue();
                // Kinds 2, 3, 6 and the default OR 1 into changed through J.w_2.D; kinds 0, 1, 4
                // and 5 OR it in directly.
                ThermalDisplayKt.RelojTendenciaPresion((TendenciaPresion) this.first, (V.o_2) this.second, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 3:
                changedValue.intValue();
                ThermalDisplayKt.RosaTermicaLadera((LecturaTermicaLadera) this.first, (V.o_2) this.second, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 4:
                changedValue.getClass();
                ValleScreensKt.ShowContenidoRecadoValle((MessageCard) this.first, (V.o_2) this.second, composer, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 5:
                changedValue.getClass();
                ValleScreensKt.ShowFotoASangreDelValle((FotoDelValle) this.first, (V.o_2) this.second, composer, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 6:
                changedValue.intValue();
                LunarCardKt.TarjetaFaseLunar((MoonPhaseState) this.first, (V.o_2) this.second, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            default:
                changedValue.intValue();
                CostaComposablesKt.TarjetasDorratoYEntorno((PrediccionPlayaLaredo) this.first, (V.o_2) this.second, composer, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
        }
    }

    /**
     * Argument order differs from the field order, with kind last. Nothing is validated here, so a
     * mismatched kind surfaces on the first invoke.
     */
    public CardsLambda(Object first, Object second, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }
}
