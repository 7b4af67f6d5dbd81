/*
 * Returns Orientacion's serializer by taking the value of serializerLazy and casting it.
 */
package eus.ordunte.core.model;

import app.weather.Orientacion;

import kotlinx.serialization.KSerializer;

public final class OrientacionLadera$Companion {
    public final KSerializer serializer() {
        return (KSerializer) Orientacion.serializerLazy.getValue();
    }
}
