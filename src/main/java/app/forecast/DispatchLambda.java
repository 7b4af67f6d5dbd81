/*
 * Adapts three different composable calls to the Function2 shape: $arity picks which one runs, the
 * four Object fields are cast to that target's parameter types, and the Composer comes from the
 * first argument. Each branch passes $currentTime as the final int and returns Unit.
 */
package app.forecast;

import androidx.compose.runtime.Composer;

import app.weather.ContrastLine;
import app.weather.Coordinates;
import app.weather.PecoreoOriginLine;
import app.weather.RadarTile;
import app.weather.WindowPecoreoReading;

import app.weather.ui.RainRadarKt;

import app.weather2.ExitoRadar;
import app.weather2.RadarSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    public final int $arity;
    public final Object $coords;
    public final Object $loc$delegate;
    public final Object $forecast$delegate;
    public final Object $eff$delegate;
    public final int $currentTime;

    /**
     * Argument order differs from field order: obj to obj4 fill $coords, $loc$delegate,
     * $forecast$delegate and $eff$delegate, i fills $currentTime, and the last int is the
     * selector.
     */
    public DispatchLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int arity) {
        this.$arity = arity;
        this.$coords = obj;
        this.$loc$delegate = obj2;
        this.$forecast$delegate = obj3;
        this.$eff$delegate = obj4;
        this.$currentTime = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 renders showAhoraBlock and 1 renders CeldaMapaRadar3; any other value, not only 2,
        // falls to ContenidoRadarLluvia3. A field holding the wrong type for the chosen branch
        // fails with ClassCastException.
        switch (this.$arity) {
            case 0:
                Composer editor = (Composer) obj;
                ContrastLine real = (ContrastLine) this.$eff$delegate;
                int i = this.$currentTime;
                PecoreoBlocks.showAhoraBlock((WindowPecoreoReading) this.$coords, (PecoreoOriginLine) this.$loc$delegate, (GrazingContext) this.$forecast$delegate, real, editor, i);
                return Unit.INSTANCE;
            case 1:
                Composer editor2 = (Composer) obj;
                Function0 ancho = (Function0) this.$eff$delegate;
                int i2 = this.$currentTime;
                RainRadarKt.CeldaMapaRadar3((ExitoRadar) this.$coords, (RadarTile) this.$loc$delegate, (Function0) this.$forecast$delegate, ancho, editor2, i2);
                return Unit.INSTANCE;
            default:
                Composer editor3 = (Composer) obj;
                Function0 height = (Function0) this.$eff$delegate;
                int i3 = this.$currentTime;
                RainRadarKt.ContenidoRadarLluvia3((RadarSnapshot) this.$coords, (Coordinates) this.$loc$delegate, (Function1) this.$forecast$delegate, height, editor3, i3);
                return Unit.INSTANCE;
        }
    }
}
