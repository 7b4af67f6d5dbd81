package app.client;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.CacheRecord;

import kotlin.text.StringsKt;

/**
 * Owns the preferences file "ordunte_caza_hoy". Mode 0 keeps the file private to the app. It keeps
 * one day's daily response (day, ETag and body), as CazaEspeciesCache keeps one season's.
 */
public final class CazaHoyCache {
    private static final String KEY_CUERPO = "cuerpo";
    private static final String KEY_DIA = "dia";
    private static final String KEY_ETAG = "etag";
    private static final String PREFERENCIAS = "ordunte_caza_hoy";
    public final SharedPreferences prefs;

    public CazaHoyCache(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    public final void rememberBody(String day, String etag, String body) {
        this.prefs.edit().putString(KEY_DIA, day).putString(KEY_ETAG, etag).putString(KEY_CUERPO, body).apply();
    }

    // Returns null unless a body stored for this very day is there; another day's copy is never served.
    public final CacheRecord cachedBody(String day) {
        String body = this.prefs.getString(KEY_CUERPO, null);
        if (!day.equals(this.prefs.getString(KEY_DIA, null)) || body == null || StringsKt.isBlank(body)) {
            return null;
        }
        return new CacheRecord(day, this.prefs.getString(KEY_ETAG, null), body);
    }
}
