package app.weather;

import eus.ordunte.core.model.DireccionViento$Companion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import app.client.ProviderFactory;

@Serializable
public enum WindDirection {
    NORTE("N", 0),
    NORESTE("NE", 45),
    ESTE("E", 90),
    SURESTE("SE", 135),
    SUR("S", 180),
    SUROESTE("SO", 225),
    OESTE("O", 270),
    NOROESTE("NO", 315),
    /** Sin viento apreciable. */
    CALMA("Calma", 0),
    /** Dirección cambiante. */
    VARIABLE("Var", 0);

    public final String abbreviation;
    /**
     * degrees is 0 for NORTE, CALMA and VARIABLE, so degrees alone cannot tell them apart. The
     * eight compass points step by 45 clockwise.
     */
    public final int degrees;

    public static final DireccionViento$Companion Companion = new DireccionViento$Companion();

    public static final Lazy serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new ProviderFactory(2));

    WindDirection(String abbreviation, int degrees) {
        this.abbreviation = abbreviation;
        this.degrees = degrees;
    }
}
