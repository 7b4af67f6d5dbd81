/*
 * Exposes the serializer held in AlertLevel.lazyAlertLevels, cast to KSerializer.
 */
package eus.ordunte.core.model;

import app.weather.AlertLevel;

import kotlinx.serialization.KSerializer;

public final class NivelAviso$Companion {
    public final KSerializer serializer() {
        return (KSerializer) AlertLevel.lazyAlertLevels.getValue();
    }
}
