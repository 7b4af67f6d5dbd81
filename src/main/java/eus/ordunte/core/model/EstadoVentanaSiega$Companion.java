/*
 * Returns the value of HarvestWindowStatus.lazyWindowStatus, cast to KSerializer, as the
 * serializer.
 */
package eus.ordunte.core.model;

import app.weather.HarvestWindowStatus;

import kotlinx.serialization.KSerializer;

public final class EstadoVentanaSiega$Companion {
    public final KSerializer serializer() {
        return (KSerializer) HarvestWindowStatus.lazyWindowStatus.getValue();
    }
}
