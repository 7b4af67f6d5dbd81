package app.weather;

import eus.ordunte.core.model.TipoFenomenoAviso$Companion;

import serialization.Serializable;
import lazy.Lazy;
import lazy.CoroutineUtils;
import lazy.LazyMode;
import app.client.ProviderFactory;

/**
 * Each constant carries display text in label, separate from its name. Renaming a constant leaves
 * that text unchanged, and editing the text leaves the name unchanged.
 */
@Serializable
public enum WarningType {
    VIENTO_SUR_RACHAS("Rachas de viento sur"),
    LLUVIA_PERSISTENTE("Lluvias persistentes"),
    NIEVE_COTAS_BAJAS("Nieve en cotas bajas"),
    HELADAS_VALLE("Heladas en fondo de valle"),
    TORMENTAS_SEVERAS("Tormentas"),
    TEMPERATURAS_MAXIMAS("Altas temperaturas"),
    GALERNA_COSTERA("Galerna"),
    COSTERO_MARITIMO("Riesgo maritimo costero"),
    GENERICO("Fenomeno meteorologico");

    public static final TipoFenomenoAviso$Companion Companion = new TipoFenomenoAviso$Companion();
    public static final Lazy lazyValues = CoroutineUtils.lazy(LazyMode.PUBLICATION, new ProviderFactory(12));
    public final String label;

    WarningType(String label) {
        this.label = label;
    }
}
