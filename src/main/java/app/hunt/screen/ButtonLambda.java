/*
 * Draws a TextButton wired to the captured onClick, with the shared entendidoContent lambda as its
 * content, unless the composer lets this call be skipped.
 */
package app.hunt.screen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ButtonLambda implements j4.e_2 {

    private final j4.a_2 onClick;

    public ButtonLambda(j4.a_2 onClick) {
        this.onClick = onClick;
    }

    public final void invoke(J.p_2 composer, int changed) {
        // When the low two bits of changed equal 2 and composerImpl.D() returns true, only S() is
        // called and nothing is drawn.
        if ((changed & 3) == 2) {
            J.v_2 composerImpl = (J.v_2) composer;
            if (composerImpl.D()) {
                composerImpl.S();
                return;
            }
        }
        ComposableLambdaImpl content = ComposableLambdas.entendidoContent;
        H.C_2.TextButton(this.onClick, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        invoke((J.p_2) composerArg, ((Number) changedArg).intValue());
        return V3.z_2.a;
    }
}
