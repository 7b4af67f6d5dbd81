package app.weather;

import eus.ordunte.core.model.FaseCultivoMaiz$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

@Serializable
public enum CropPhase {
    SIEMBRA,
    DESARROLLO,
    COSECHA_PICADO,
    INVERNAL;

    public static final FaseCultivoMaiz$Companion Companion = new FaseCultivoMaiz$Companion();
    public static final Lazy lazyPhases = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(8));
}
