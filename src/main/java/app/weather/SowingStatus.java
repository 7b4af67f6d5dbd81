package app.weather;

import eus.ordunte.core.model.EstadoSiembraMaiz$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

/**
 * One enum holds both sowing states and COSECHA_* harvest states. SIN_DATOS comes last, and
 * declaration order fixes ordinal().
 */
@Serializable
public enum SowingStatus {
    APTO,
    LIMITE,
    FRIO,
    TARDIO,
    COSECHA_FAVORABLE,
    COSECHA_PRECAUCION,
    COSECHA_DESFAVORABLE,
    SIN_DATOS;

    public static final EstadoSiembraMaiz$Companion Companion = new EstadoSiembraMaiz$Companion();
    public static final Lazy lazyStatuses = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(5));
}
