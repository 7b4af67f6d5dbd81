package app.weather;

import eus.ordunte.core.model.EstadoTraficoPrado$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

@Serializable
public enum RoadStatus {
    TRANSITABLE,
    PRECAUCION,
    BARRO,
    SIN_DATOS;

    public static final EstadoTraficoPrado$Companion Companion = new EstadoTraficoPrado$Companion();
    public static final Lazy lazyTraffic = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(6));
}
