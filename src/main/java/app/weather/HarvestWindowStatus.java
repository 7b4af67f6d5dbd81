package app.weather;

import eus.ordunte.core.model.EstadoVentanaSiega$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

@Serializable
public enum HarvestWindowStatus {
    FAVORABLE,
    MARGINAL,
    DESFAVORABLE,
    SIN_DATOS;

    public static final EstadoVentanaSiega$Companion Companion = new EstadoVentanaSiega$Companion();
    public static final Lazy lazyWindowStatus = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(7));
}
