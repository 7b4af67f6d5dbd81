/*
 * Wraps one WeeklyPecoreoReading as a composable lambda that renders showWeekBlockDefault for it,
 * unless the changed bits and composer allow skipping.
 */
package app.forecast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.weather.WeeklyPecoreoReading;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemContentLambda implements Function2 {
    public final WeeklyPecoreoReading sample;

    public ItemContentLambda(WeeklyPecoreoReading weeklyPecoreoReading) {
        this.sample = weeklyPecoreoReading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer editor, int changed) {
        // Skips only when the low two bits of changed are 2 and the composer is skipping;
        // otherwise the week block is drawn again.
        if ((changed & 3) == 2) {
            ComposerImpl composer = (ComposerImpl) editor;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        PecoreoBlocks.showWeekBlockDefault(this.sample, editor);
    }
}
