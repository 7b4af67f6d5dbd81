/*
 * Re-invokes either PantallaCampo or PastillaZoomRadar2 with the captured arguments, and the
 * constructor that was used decides which one. $data and $content hold different types in each
 * variant, so the casts in invoke only succeed when the variant matches the constructor that
 * filled them. Both paths pass $$default through unchanged and pass the changed flags through
 * updateChangedFlags.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.weather.DatosSerieLluvia;
import eus.ordunte.core.model.TiempoValleCompleto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PantallaFieldLambda implements Function2 {
    public final int variant;
    public final int $$changed;
    public final int $$default;
    public final Object $content;
    public final Object $data;
    public final boolean $enabled;
    public final Modifier $modifier;

    /**
     * Radar form, variant 1: $data holds the String and $content the Function0 callback.
     */
    public PantallaFieldLambda(String str, boolean z, Function0 function0, Modifier modifier, int i, int i2) {
        this.variant = 1;
        this.$data = str;
        this.$enabled = z;
        this.$content = function0;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Variant 0 still unboxes the second argument, so that argument must be a Number, even
            // though its value is discarded.
            case 0:
                ((Number) obj2).intValue();
                // This variant sets the low changed bit before updateChangedFlags, so
                // PantallaCampo is forced to run rather than skip.
                FaenasCampoKt.PantallaCampo((TiempoValleCompleto) this.$data, this.$enabled, this.$modifier, (DatosSerieLluvia) this.$content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                // The low changed bit is set likewise, so PastillaZoomRadar2 is forced to run.
                RainRadarKt.PastillaZoomRadar2((String) this.$data, this.$enabled, (Function0) this.$content, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Screen form, variant 0: the TiempoValleCompleto goes into $data and the DatosSerieLluvia
     * into $content, reversing the parameter order.
     */
    public PantallaFieldLambda(TiempoValleCompleto tiempoValleCompleto, boolean z, Modifier modifier, DatosSerieLluvia datosSerieLluvia, int i, int i2) {
        this.variant = 0;
        this.$data = tiempoValleCompleto;
        this.$enabled = z;
        this.$modifier = modifier;
        this.$content = datosSerieLluvia;
        this.$$changed = i;
        this.$$default = i2;
    }
}
