/*
 * Draws the captured species' name field as one Text call, passing C0.n_2.w in the sixth position,
 * unless the composer lets the call be skipped.
 */
package app.hunt.screen;

import H.G1_2;
import app.weather.SpeciesToday;

public final class TextLambda implements j4.e_2 {

    private final SpeciesToday species;

    public TextLambda(SpeciesToday species) {
        this.species = species;
    }

    public final void invoke(J.p_2 composer, int changed) {
        // Skip path: when the low bits of changed equal 2 and composerImpl.D() is true, only S()
        // is called.
        if ((changed & 3) == 2) {
            J.v_2 composerImpl = (J.v_2) composer;
            if (composerImpl.D()) {
                composerImpl.S();
                return;
            }
        }
        // A null species throws NullPointerException here, on invoke rather than at construction.
        String name = this.species.name;
        C0.n_2 baseWeight = C0.n_2.s;
        G1_2.Text__4IGK_g(name, null, 0L, 0L, null, C0.n_2.w, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        invoke((J.p_2) composerArg, ((Number) changedArg).intValue());
        return V3.z_2.a;
    }
}
