/*
 * Returns WarningType's serializer, read from lazyValues and cast to KSerializer.
 */
package eus.ordunte.core.model;

import app.weather.WarningType;

import kotlinx.serialization.KSerializer;

public final class TipoFenomenoAviso$Companion {
    public final KSerializer serializer() {
        return (KSerializer) WarningType.lazyValues.getValue();
    }
}
