package app.weather;

import eus.ordunte.core.model.EstadoEstresVacuno$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

/**
 * Declaration order fixes ordinal() and values() order. SIN_DATOS stays last as the no-data case.
 */
@Serializable
public enum CattleStressLevel {
    NORMAL,
    AVISO,
    ESTRES,
    SEVERO,
    SIN_DATOS;

    public static final EstadoEstresVacuno$Companion Companion = new EstadoEstresVacuno$Companion();
    public static final Lazy lazyLevels = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(4));
}
