/*
 * Returns the value stored lazily in SkyCondition2.serializerLazy, cast to KSerializer.
 */
package eus.ordunte.core.model;

import app.weather.SkyCondition2;

import kotlinx.serialization.KSerializer;

public final class EstadoCielo$Companion {
    public final KSerializer serializer() {
        return (KSerializer) SkyCondition2.serializerLazy.getValue();
    }
}
