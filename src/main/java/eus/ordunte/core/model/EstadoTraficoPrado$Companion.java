/*
 * Returns the value of RoadStatus.lazyTraffic, cast to KSerializer, as the serializer.
 */
package eus.ordunte.core.model;

import app.weather.RoadStatus;

import kotlinx.serialization.KSerializer;

public final class EstadoTraficoPrado$Companion {
    public final KSerializer serializer() {
        return (KSerializer) RoadStatus.lazyTraffic.getValue();
    }
}
