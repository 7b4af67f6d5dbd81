/*
 * Singleton composable body that draws the fixed attribution line "© OpenStreetMap contributors",
 * or skips its group when Compose reports no change while skipping.
 */
package app.weather.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OpenStreetMapCreditText implements Function2 {
    public static final OpenStreetMapCreditText instance = new OpenStreetMapCreditText();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed as the changed flags, so it must be a Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // Besides the text, the call passes a modifier from a_2.m applied to
            // Modifier.Companion with 5 and 2, a value from b0.r_2.b with 0.88f, and P2.u_2.C(9).
            TextKt.Text__4IGK_g("© OpenStreetMap contributors", androidx.compose.foundation.layout.a_2.m(Modifier.Companion, 5, 2), b0.r_2.b(0.88f, b0.r_2.c), P2.u_2.C(9), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3510, 0, 131056);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
