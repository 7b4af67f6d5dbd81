/*
 * Stateless singleton, shared through ComposableLambdas.noReadingContent, that draws one fixed
 * Spanish notice as Text.
 */
package app.hunt.screen;

import H.G1_2;
import H.p0_2;

public final class NoReadingTextLambda implements j4.e_2 {

    public static final NoReadingTextLambda INSTANCE = new NoReadingTextLambda();

    public final void invoke(J.p_2 composer, int changed) {
        // Skips drawing when the low two bits of changed are 2 and composerImpl.D() is true,
        // calling S() instead.
        if ((changed & 3) == 2) {
            J.v_2 composerImpl = (J.v_2) composer;
            if (composerImpl.D()) {
                composerImpl.S();
                return;
            }
        }
        // The style comes from the current theme's typography(...).k. The colour is b0.r_2.b
        // applied to 0.8F and b0.r_2.c.
        x0.w_2 textStyle = p0_2.a.getTypography(composer, 0).k;
        G1_2.Text__4IGK_g("No hay lectura reciente. La ficha no se pinta con ceros: cuando vuelva la conexi\u00f3n, aparece.", null, b0.r_2.b(0.8F, b0.r_2.c), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 390, 0, 65530);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        invoke((J.p_2) composerArg, ((Number) changedArg).intValue());
        return V3.z_2.a;
    }
}
