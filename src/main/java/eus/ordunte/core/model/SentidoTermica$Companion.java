/*
 * Returns ThermalDirection's serializer by taking the value of serializerLazy and casting it.
 */
package eus.ordunte.core.model;

import app.weather.ThermalDirection;

import kotlinx.serialization.KSerializer;

public final class SentidoTermica$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ThermalDirection.serializerLazy.getValue();
    }
}
