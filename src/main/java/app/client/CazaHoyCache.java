package app.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Owns the preferences file "ordunte_caza_hoy". Mode 0 keeps the file private to the app.
 */
public final class CazaHoyCache {
    public static final CazaHoyCacheCompanion Companion = new CazaHoyCacheCompanion();
    private static final String PREFERENCIAS = "ordunte_caza_hoy";
    public final SharedPreferences prefs;

    public CazaHoyCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCIAS, 0);
        this.prefs = sharedPreferences;
    }
}
