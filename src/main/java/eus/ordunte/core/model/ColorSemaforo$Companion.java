/*
 * Returns the value held in TrafficLightColor.serializerLazy, cast to KSerializer.
 */
package eus.ordunte.core.model;

import app.weather.TrafficLightColor;

import kotlinx.serialization.KSerializer;

public final class ColorSemaforo$Companion {
    public final KSerializer serializer() {
        return (KSerializer) TrafficLightColor.serializerLazy.getValue();
    }
}
