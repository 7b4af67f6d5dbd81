package app.weather;

import eus.ordunte.core.model.NivelAviso$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

@Serializable
public enum AlertLevel {
    VERDE(0),
    AMARILLO(1),
    NARANJA(2),
    ROJO(3);

    public static final NivelAviso$Companion Companion = new NivelAviso$Companion();
    public static final Lazy lazyAlertLevels = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(9));
    public final int severity;

    AlertLevel(int severity) {
        this.severity = severity;
    }
}
