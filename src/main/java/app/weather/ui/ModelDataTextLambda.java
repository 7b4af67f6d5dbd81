/*
 * Singleton composable body that shows the fixed label "Dato de modelo" with FontWeight.w, unless
 * Compose reports no change while it is skipping.
 */
package app.weather.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModelDataTextLambda implements Function2 {
    public static final ModelDataTextLambda instance = new ModelDataTextLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bridges the untyped Function2 call, so the second argument must be a Number carrying the
        // changed flags.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The body is skipped only when the low two flag bits equal 2 and the composer is in
        // skipping mode; in every other case the text is drawn.
        if ((i & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            FontWeight weight = FontWeight.s;
            TextKt.Text__4IGK_g("Dato de modelo", null, 0L, 0L, null, FontWeight.w, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
