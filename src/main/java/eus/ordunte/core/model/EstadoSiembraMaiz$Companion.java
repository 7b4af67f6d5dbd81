/*
 * Supplies a KSerializer by reading SowingStatus.lazyStatuses and casting the value it holds.
 */
package eus.ordunte.core.model;

import app.weather.SowingStatus;

import kotlinx.serialization.KSerializer;

public final class EstadoSiembraMaiz$Companion {
    public final KSerializer serializer() {
        return (KSerializer) SowingStatus.lazyStatuses.getValue();
    }
}
