package app.weather;

import eus.ordunte.core.model.SentidoTermica$Companion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.Serializable;
import app.client.ProviderFactory;

@Serializable
public enum ThermalDirection {
    DESCENDENTE,
    ASCENDENTE,
    INESTABLE,
    INACTIVA;

    public static final SentidoTermica$Companion Companion = new SentidoTermica$Companion();

    /** Serializador creado de forma perezosa. */
    public static final Lazy serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new ProviderFactory(11));

    /** Etiqueta corta para mostrar. */
    public String displayLabel() {
        switch (this) {
            case DESCENDENTE: return "Baja";
            case ASCENDENTE:  return "Sube";
            case INESTABLE:   return "Inestable";
            case INACTIVA:    return "Sin térmica";
            // Unreachable while every constant has a case here. A new constant added without its
            // own case makes displayLabel throw NoWhenBranchMatchedException at runtime.
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
