/*
 * Captures a reading, an origin line, a grazing context and a contrast line once and, each time it
 * runs as a composable lambda and is not skipped, renders showAhoraBlockDefault with them.
 */
package app.forecast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.weather.ContrastLine;
import app.weather.PecoreoOriginLine;
import app.weather.WindowPecoreoReading;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModelContentLambda implements Function2 {
    public final WindowPecoreoReading sample;
    public final PecoreoOriginLine state;
    public final GrazingContext window;
    public final ContrastLine window2;

    public ModelContentLambda(WindowPecoreoReading windowPecoreoReading, PecoreoOriginLine origen, GrazingContext ventana, ContrastLine ventana1) {
        this.sample = windowPecoreoReading;
        this.state = origen;
        this.window = ventana;
        this.window2 = ventana1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer editor, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl $composer = (ComposerImpl) editor;
            if ($composer.getSkipping()) {
                $composer.skipToGroupEnd();
                return;
            }
        }
        // Reached when the low two bits of changed differ from 2 or the composer is not skipping;
        // the fields go out in declaration order: sample, state, window, window2.
        PecoreoBlocks.showAhoraBlockDefault(this.sample, this.state, this.window, this.window2, editor);
    }
}
