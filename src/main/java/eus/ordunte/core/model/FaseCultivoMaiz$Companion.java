/*
 * Exposes the serializer held in CropPhase.lazyPhases, cast to KSerializer.
 */
package eus.ordunte.core.model;

import app.weather.CropPhase;

import kotlinx.serialization.KSerializer;

public final class FaseCultivoMaiz$Companion {
    public final KSerializer serializer() {
        return (KSerializer) CropPhase.lazyPhases.getValue();
    }
}
