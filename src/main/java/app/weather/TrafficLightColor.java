package app.weather;

import eus.ordunte.core.model.ColorSemaforo$Companion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import app.client.ProviderFactory;

/**
 * serializerLazy uses PUBLICATION mode, so concurrent first reads may each run the initializer,
 * but all see one published value.
 */
@Serializable
public enum TrafficLightColor {
    VERDE,
    AMBAR,
    ROJO,
    GRIS;

    public static final ColorSemaforo$Companion Companion = new ColorSemaforo$Companion();

    /** Serializador creado de forma perezosa. */
    public static final Lazy serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            new ProviderFactory(1));

    TrafficLightColor() {
    }
}
